/*
 * Drives the certificate import dialog. The file button fills the path field from a native file
 * chooser. OK checks that the path is not empty, imports the chosen file into the keystore at
 * Config.ssl_extKeystorePath using keytool from the running JRE, points the system properties at
 * that keystore and reports the outcome in a message box. The dialog hides only after a successful
 * import; an empty path or an IOException leaves it open with an error message.
 */
package jp.valsatix.app.faxsender.window.action;

import java.awt.FileDialog;
import java.io.IOException;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.JOptionPane;

import jp.valsatix.app.faxsender.manager.Config;
import jp.valsatix.app.faxsender.window.view.CertificatesImportDialog;
import jp.valsatix.app.faxsender.window.view.MainView;
import jp.valsatix.app.faxsender.window.view.Messages;
import jp.valsatix.common.net.ssl.Keystore;

import org.jdesktop.application.Action;

/**
 * Title: CertificatesImportDialogAction
 * Description: CertificatesImportDialogにおけるActionHandlerクラス
 */
public class CertificatesImportDialogAction extends SettingDialogAction {


    private MainView view;
    private CertificatesImportDialog frame;


    public CertificatesImportDialogAction(MainView view, CertificatesImportDialog frame) {
        super(view, frame);
        this.frame = frame;
        this.view = view;
    }

    @Override
    public void initActionMap() {
        super.initActionMap();
        ActionMap map = view.getContext().getActionMap(
                CertificatesImportDialogAction.class, this);
        frame.getCancelBtn().setAction(
                map.get("cancelBtnPressed"));
        frame.getOkBtn().setAction(
                map.get("okBtnPressed"));
        frame.getFilePathBtn().setAction(
                map.get("filePathBtnPressed"));
    }

    @Override
    @Action
    public void cancelBtnPressed() {
        // 画面のクローズのみ
        frame.setVisible(false);
    }


    @Override
    @Action
    public void okBtnPressed() throws IOException, SQLException, ClassNotFoundException {
        // 入力チェック
        if (frame.getFilePathTxt().getText().isEmpty()) {
            JOptionPane.showMessageDialog(
                    frame.getComponent(0),
                    Messages.getString("CertificatesImportDialogAction.EmptyPath.msg"),
                    Messages.getString("CertificatesImportDialogAction.EmptyPath.title"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        // 証明書のインポート
        Keystore keystore = new Keystore();

        // keytoolのパスを指定
        keystore.setKeytoolPathDir(System.getProperty("java.home") +
                System.getProperty("file.separator") +
                "bin" +
                System.getProperty("file.separator"));

        // 証明書をインポート
        try {
            // The keytool directory set above is java.home followed by bin and a trailing
            // separator, for example /opt/jre/bin/ when java.home is /opt/jre and the separator is
            // /. An IOException from the import or from setSystemProperties skips the success
            // message and goes to the error branch.
            keystore.importKeystore(Config.ssl_extKeystorePath, frame.getFilePathTxt().getText());

            // 再セットアップ(インポート先のキーストアーファイルを使う)
            Keystore.setSystemProperties(Config.ssl_extKeystorePath);

            JOptionPane.showMessageDialog(
                    frame.getComponent(0),
                    Messages.getString("CertificatesImportDialogAction.importSuccess.msg"),
                    Messages.getString("CertificatesImportDialogAction.importSuccess.title"),
                    JOptionPane.INFORMATION_MESSAGE);

            // Reuses the cancel handler to hide the dialog, and this happens only on the success
            // path.
            cancelBtnPressed();

        } catch (IOException e) {
            // The exception message is appended on a new line under the localized text, and the
            // dialog stays open so the path can be corrected.
            JOptionPane.showMessageDialog(
                    frame.getComponent(0),
                    Messages.getString("CertificatesImportDialogAction.importError.msg")
                        + "\n" + e.getMessage(),
                    Messages.getString("CertificatesImportDialogAction.importError.title"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    @Action
    public void filePathBtnPressed() {

        FileDialog fileDialog = new FileDialog(view.getMailReceiveDialog(),
                Messages.getString("CertificatesImportDialogAction.fileDialog.title"));


        // FileDialog is modal by default, so setVisible blocks until the user picks a file or
        // cancels, and getFile returns null after a cancel.
        fileDialog.setVisible(true);

        // ファイル選択がキャンセルされた場合は何もしない
        if (fileDialog.getFile() == null) {
            return;
        }

        frame.getFilePathTxt().setText(fileDialog.getDirectory() + fileDialog.getFile());
    }

}
