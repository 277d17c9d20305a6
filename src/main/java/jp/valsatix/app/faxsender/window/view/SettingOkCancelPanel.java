/*
 * Builds a bar with OK and Cancel buttons anchored at the lower right. The constructor names the
 * buttons, then places them with SpringLayout and pins the panel's height. Negative offsets put
 * each button inside the edge it is tied to.
 */
package jp.valsatix.app.faxsender.window.view;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class SettingOkCancelPanel extends JPanel{   

    /**
     * Used as the minimum, preferred and maximum height, so the bar keeps this height in a
     * vertical box.
     */
    private final int MAX_HEIGHT = 40;//最大高さ
    private final int SOUTH_PAD = -10;//南のパディング
    private final int EAST_PAD = -20;//右端のパディング
    private final int BTN_PAD = -15;//ボタン間のパディング

    // コンポーネント
    private JButton okBtn = new JButton();
    private JButton cancelBtn = new JButton();
    /**
     * コンストラクタ
     */
    public SettingOkCancelPanel(){
        // バインドの設定
        setBindSetting();
        // レイアウト設定
        setLayout();
    }
    /**
     * バインドの設定を行います。
     */
    private void setBindSetting(){
        setName("settingPanel");
        okBtn.setName("settingPanel.okBtn");
        cancelBtn.setName("settingPanel.cancelBtn");
    }
    /**
     * レイアウト設定を行います。
     */
    private void setLayout(){
        add(okBtn);
        add(cancelBtn);

        //OK,キャンセルボタン
        SpringLayout layout = new SpringLayout();
        setLayout(layout);
        // Both buttons' bottoms sit 10 pixels above the panel's bottom; the offset is negative
        // because positive offsets point downward.
        layout.putConstraint(SpringLayout.SOUTH, okBtn, SOUTH_PAD, SpringLayout.SOUTH, this);
        layout.putConstraint(SpringLayout.SOUTH, cancelBtn, SOUTH_PAD, SpringLayout.SOUTH, this);
        layout.putConstraint(SpringLayout.EAST, cancelBtn, EAST_PAD, SpringLayout.EAST, this);
        // OK is chained to Cancel: its right edge is 15 pixels left of Cancel's left edge, and
        // Cancel's right edge is 20 pixels inside the panel's.
        layout.putConstraint(SpringLayout.EAST, okBtn, BTN_PAD, SpringLayout.WEST, cancelBtn);

        // Only the height is fixed; each width keeps the panel's own value, so the maximum can
        // still stretch across.
        setMaximumSize(new Dimension(getMaximumSize().width, MAX_HEIGHT));
        setMinimumSize(new Dimension(getMinimumSize().width, MAX_HEIGHT));
        setPreferredSize(new Dimension(getPreferredSize().width, MAX_HEIGHT));
        // Asks for a fresh layout pass with the sizes just set.
        revalidate();
    }
    public JButton getOkBtn() {
        return okBtn;
    }
    public JButton getCancelBtn() {
        return cancelBtn;
    }
}
