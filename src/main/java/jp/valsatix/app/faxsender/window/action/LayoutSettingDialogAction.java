/*
 * Handles the print layout editor dialog, whose tabs each hold header, body and footer text panes
 * for one of Config.print_layout_count layouts. The font, size and style actions apply character
 * attributes to the selection in currentEditPane, which is the pane that last reported a caret
 * move. caretUpdate syncs the toolbar to the text at the caret, and isCaretUpdate stops that sync
 * from writing attributes back. Column buttons insert ${name} placeholders, undo and redo run
 * through the dialog's undo manager, preview renders the selected tab, and OK saves the shared
 * LayoutSetting.
 */
package jp.valsatix.app.faxsender.window.action;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.JButton;
import javax.swing.JTextPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import jp.valsatix.app.faxsender.data.LayoutSetting;
import jp.valsatix.app.faxsender.data.TrOrder;
import jp.valsatix.app.faxsender.manager.Config;
import jp.valsatix.app.faxsender.parts.DocumentLayout;
import jp.valsatix.app.faxsender.window.view.LayoutSettingDialog;
import jp.valsatix.app.faxsender.window.view.MainView;
import jp.valsatix.app.faxsender.window.view.PrintViewDialog;
import jp.valsatix.common.util.Tools;

import org.jdesktop.application.Action;

/**
 * Title: LayoutSettingDialogAction
 * Description: LayoutSettingDialogにおけるActionHandlerクラス
 */
public class LayoutSettingDialogAction extends SettingDialogAction
    implements CaretListener, KeyListener {

    private MainView view;
    private LayoutSettingDialog frame;
    /**
     * Target of every formatting, insert and undo or redo focus step. It starts as header pane 0
     * so the toolbar has a target before any caret event, and afterwards it follows whichever
     * registered pane last moved its caret.
     */
    private JTextPane currentEditPane;
    /**
     * キャレット位置に合わせてツールバーを更新している間は true (書式を変更しない)
     */
    private boolean isCaretUpdate = false;

    public LayoutSettingDialogAction(MainView view, LayoutSettingDialog frame) {
        super(view, frame);
        this.frame = frame;
        this.view = view;

        //初期カレント
        currentEditPane = frame.getHEditPane(0);

    }


    @Override
    public void initActionMap() {
        super.initActionMap();

        ActionMap map = view.getContext().getActionMap(
                LayoutSettingDialogAction.class, this);


        // フレームのActionMapから各Actionを取得し、対応ボタンに紐づけする。

        // キャンセルボタン
        frame.getCancelBtn().setAction(
                map.get("cancelBtnPressed"));

        // OKボタン
        frame.getOkBtn().setAction(
                map.get("okBtnPressed"));

        // プレビューボタン
        frame.getPreviewBtn().setAction(
                map.get("previewBtnPressed"));

        // フォントコンボボックス
        frame.getFontCbx().setAction(
                map.get("fontComboBoxChange"));

        // フォントサイズコンボボックス
        frame.getSizeCbx().setAction(
                map.get("sizeComboBoxChange"));

        frame.getBoldTbtn().setAction(
                map.get("boldTbtnPressed"));

        frame.getItalicTbtn().setAction(
                map.get("italicTbtnPressed"));

        frame.getUnderLineTbtn().setAction(
                map.get("underLineTbtnPressed"));

        frame.getCancelLineTbtn().setAction(
                map.get("cancelLineTbtnPressed"));

        frame.getUndoBtn().setAction(map.get("undoBtnPressed"));

        frame.getRedoBtn().setAction(map.get("redoBtnPressed"));

        // All column buttons, header and detail alike, share one action, and colBtnPressed tells
        // them apart by the clicked button's text.
        for (JButton btn : frame.getHColBtn()) {
            btn.setAction(map.get("colBtnPressed"));
        }

        for (JButton btn : frame.getDColBtn()) {
            btn.setAction(map.get("colBtnPressed"));
        }

        // Every pane of every layout reports caret moves and key presses here, so currentEditPane
        // and the Ctrl shortcuts work in whichever pane has focus.
        for (int i = 0; i < Config.print_layout_count; i++) {
            frame.getHEditPane(i).addCaretListener(this);
            frame.getBEditPane(i).addCaretListener(this);
            frame.getFEditPane(i).addCaretListener(this);
            frame.getHEditPane(i).addKeyListener(this);
            frame.getBEditPane(i).addKeyListener(this);
            frame.getFEditPane(i).addKeyListener(this);
        }

        // The dialog also gets the key listener, so the shortcuts still work when the dialog
        // itself has focus rather than a pane.
        frame.addKeyListener(this);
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
        // 設定値の保存
        LayoutSetting data = (LayoutSetting)MainView.getDataMap().get(LayoutSetting.class);
        // The setting is fetched by class from MainView's shared map, getView runs before
        // writeObject, and the dialog is hidden only if both return without throwing.
        data.getView();
        data.writeObject();

        // 画面のクローズ
        frame.setVisible(false);
    }

    @Override
    public void caretUpdate(CaretEvent e) {
        // カレント変更
        currentEditPane = (JTextPane)e.getSource();

        // The cast assumes every pane holds a DefaultStyledDocument. Attributes are read from the
        // character at the selection start, so for a selection the toolbar reflects its first
        // character.
        DefaultStyledDocument doc = (DefaultStyledDocument)currentEditPane.getDocument();
        int p = currentEditPane.getSelectionStart();
        AttributeSet attr = doc.getCharacterElement(p).getAttributes();

        // フォント変更の場合、コンボボックス変更

        //コンボボックス関連変換処理
        String name = StyleConstants.getFontFamily(attr);
        // The item is set only when it differs; setting it fires the combo box action, which
        // leaves the selection as it is while isCaretUpdate is true.
        isCaretUpdate = true;
        if (!name.equals(frame.getFontCbx().getSelectedItem()))
            frame.getFontCbx().setSelectedItem(name);

        //コンボボックス関連変換処理
        String size = Integer.toString(StyleConstants.getFontSize(attr));
        // Sizes are compared as strings, so the combo box items must be strings such as 12 to
        // match; sizeComboBoxChange parses those same strings back to an int.
        if (!size.equals(frame.getSizeCbx().getSelectedItem()))
            frame.getSizeCbx().setSelectedItem(size);
        isCaretUpdate = false;

        // setSelected on toggle buttons changes their state without firing their actions, so these
        // lines need no isCaretUpdate guard.
        frame.getBoldTbtn().setSelected(StyleConstants.isBold(attr));
        frame.getItalicTbtn().setSelected(StyleConstants.isItalic(attr));
        frame.getUnderLineTbtn().setSelected(StyleConstants.isUnderline(attr));
        frame.getCancelLineTbtn().setSelected(StyleConstants.isStrikeThrough(attr));
    }

    /**
     * The selected tab index is used as the layout index for the panes, the detail line combo box
     * and the spacing check box. The documents go to getDocument in the order header, footer,
     * body, along with a dummy order of three detail rows.
     */
    @Action
    public void previewBtnPressed(ActionEvent evt) {

        // 選択されているタブを取得
        int index = frame.getTabPane().getSelectedIndex();

        // 明細データの行数(定数)
        final int DETAIL_COUNT = 3;

        //プレビューデータの作成
        TrOrder order = new TrOrder().createDummyData(DETAIL_COUNT);

        //プリンタプレビュー画面を表示
        PrintViewDialog printViewDialog = new PrintViewDialog(view.getMainFrame());

        //ドキュメントをコピーして設定する
        printViewDialog.getPrintViewPanel().setDocument(
                new DocumentLayout().getDocument(
                        order,
                        Tools.copy((DefaultStyledDocument)frame.getHEditPane(index).getDocument(),
                                1000000),
                        Tools.copy((DefaultStyledDocument)frame.getFEditPane(index).getDocument(),
                                1000000),
                        Tools.copy((DefaultStyledDocument)frame.getBEditPane(index).getDocument(),
                                1000000),
                        (Integer)frame.getDetailLineCbx(index).getSelectedItem(),
                        frame.getNeedSpaceCbx(index).isSelected()));

        //印刷領域をセットする
        printViewDialog.setViewLayout();

        //モーダルにする
        printViewDialog.setModal(true);

        // Modality is set before the dialog is shown, so this call blocks until the preview is
        // closed.
        printViewDialog.setVisible(true);
    }

    /**
     * Merges attr into the current selection. Because replace is false, only the given attributes
     * change, and with no selection the length is zero and no existing text changes. Focus then
     * returns to the pane. The method does nothing while caretUpdate is syncing the toolbar, which
     * stops a combo box action fired by setSelectedItem from restyling the text.
     */
    private void setAttributeSet(AttributeSet attr) {
        if (isCaretUpdate) return;
        int start = currentEditPane.getSelectionStart();
        int end = currentEditPane.getSelectionEnd();
        DefaultStyledDocument doc = (DefaultStyledDocument)currentEditPane.getDocument();
        doc.setCharacterAttributes(start, end - start, attr, false);
        currentEditPane.grabFocus();
    }

    @Action
    public void fontComboBoxChange(ActionEvent evt) {
        MutableAttributeSet attr = new SimpleAttributeSet();
        String fontName = (String)frame.getFontCbx().getSelectedItem();
        StyleConstants.setFontFamily(attr, fontName);
        setAttributeSet(attr);
    }

    @Action
    public void sizeComboBoxChange(ActionEvent evt) {
        MutableAttributeSet attr = new SimpleAttributeSet();
        // Throws NumberFormatException if the selected item is not a decimal integer string.
        int size = Integer.parseInt((String)frame.getSizeCbx().getSelectedItem());
        StyleConstants.setFontSize(attr, size);
        setAttributeSet(attr);
    }

    @Action
    public void boldTbtnPressed(ActionEvent evt) {
        MutableAttributeSet attr = new SimpleAttributeSet();
        // The attribute is set to the button's new state, so pressing the button turns the style
        // on or off for the selection.
        StyleConstants.setBold(attr, frame.getBoldTbtn().isSelected());
        setAttributeSet(attr);
    }

    @Action
    public void italicTbtnPressed(ActionEvent evt) {
        MutableAttributeSet attr = new SimpleAttributeSet();
        StyleConstants.setItalic(attr, frame.getItalicTbtn().isSelected());
        setAttributeSet(attr);
    }

    @Action
    public void underLineTbtnPressed(ActionEvent evt) {
        MutableAttributeSet attr = new SimpleAttributeSet();
        StyleConstants.setUnderline(attr, frame.getUnderLineTbtn().isSelected());
        setAttributeSet(attr);
    }

    @Action
    public void cancelLineTbtnPressed(ActionEvent evt) {
        MutableAttributeSet attr = new SimpleAttributeSet();
        StyleConstants.setStrikeThrough(attr, frame.getCancelLineTbtn().isSelected());
        setAttributeSet(attr);
    }

    @Action
    public void colBtnPressed(ActionEvent evt) {
        // The button text, for example NAME, becomes ${NAME}. It is inserted at the selection
        // start with the attributes of the character there, and any selected text is kept rather
        // than replaced.
        String text = ((JButton)evt.getSource()).getText();


        text = colText(text);


        //カレントポジションに印字
        int start = currentEditPane.getSelectionStart();

        DefaultStyledDocument doc = (DefaultStyledDocument)currentEditPane.getDocument();
        AttributeSet attr = doc.getCharacterElement(start).getAttributes();
        try {

            doc.insertString(start, text, attr);
        } catch (BadLocationException e) {
            // BadLocationException is rethrown unchecked, so it propagates out of the action.
            throw new RuntimeException(e);
        }

        //カレントポジション移動
        currentEditPane.setCaretPosition(start + text.length());
        // The caret was just moved past the inserted text, for example from 10 to 17 for ${NAME},
        // which is seven characters; focus then returns to the pane.
        currentEditPane.grabFocus();

    }

    /**
     * Builds the placeholder form of a column name, for example CODE gives ${CODE}; the method is
     * public and static.
     */
    public static String colText(String text) {
        return "${" + text + "}";
    }

    @Action
    public void undoBtnPressed(ActionEvent evt) {
        // One undo manager belongs to the dialog and serves all panes. The canUndo check avoids
        // calling undo with nothing left to undo, and focus returns to the current pane in either
        // case.
        if (frame.getUndoManager().canUndo())
            frame.getUndoManager().undo();
        currentEditPane.grabFocus();
    }

    @Action
    public void redoBtnPressed(ActionEvent evt) {
        if (frame.getUndoManager().canRedo())
            frame.getUndoManager().redo();
        currentEditPane.grabFocus();
    }


    @Override
    public void keyPressed(KeyEvent e) {
        // Ctrl+Y redoes and Ctrl+Z undoes through the same undo manager as the buttons. The event
        // is consumed only when an edit was actually redone or undone; otherwise the key goes on
        // to the pane's default handling.
        switch (e.getKeyCode()) {
            case KeyEvent.VK_Y:
                if (e.isControlDown())
                    if (frame.getUndoManager().canRedo()) {
                        frame.getUndoManager().redo();
                        e.consume();
                    }
                break;
            case KeyEvent.VK_Z:
                if (e.isControlDown())
                    if (frame.getUndoManager().canUndo()) {
                        frame.getUndoManager().undo();
                        e.consume();
                    }
                break;
            default:
                break;
        }
    }

    /**
     * Required by KeyListener; only key presses are handled.
     */
    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

}
