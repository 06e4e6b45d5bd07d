/*
 * Cycles the secondary view's text through activity.secondaryOptions with the D-pad, moving left
 * to the previous option and right to the next, wrapping at both ends. The pressed arrow image
 * shows from key down until key up restores the normal one.
 */
package app.listener;

import android.view.KeyEvent;
import android.view.View;

import com.drarimex.sjkj.OtherActivity;

import app.resources.R;

public class OtherSecondaryKeyListener implements View.OnKeyListener {

    public final OtherActivity activity;

    public OtherSecondaryKeyListener(OtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Captured before the action check and shared by both directions.
        String currentText = activity.secondaryView.getText().toString();

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // 寻找当前值的索引并切换到前一个值（循环）
                    int currentIndex = 0;
                    // The last matching option wins. Text matching no option leaves the index at
                    // 0, so left goes to the final option and right to the second.
                    for (int i = 0; i < activity.secondaryOptions.length; i++) {
                        if (currentText != null && currentText.equals(activity.secondaryOptions[i])) {
                            currentIndex = i;
                        }
                    }
                    // With options X, Y, Z: X and left gives Z, and Z and left gives Y. An empty
                    // secondaryOptions would make the wrap read index -1, so the array must hold
                    // at least one entry.
                    if (currentIndex == 0) {
                        activity.secondaryView.setText(activity.secondaryOptions[activity.secondaryOptions.length - 1]);
                    } else {
                        activity.secondaryView.setText(activity.secondaryOptions[currentIndex - 1]);
                    }
                    activity.secondaryPrevButton.setImageResource(R.drawable.ic_prev_pressed);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // 寻找当前值的索引并切换到下一个值（循环）
                    currentIndex = 0;
                    for (int i = 0; i < activity.secondaryOptions.length; i++) {
                        if (currentText != null && currentText.equals(activity.secondaryOptions[i])) {
                            currentIndex = i;
                        }
                    }
                    // With X, Y, Z: Z and right wraps to X, and X and right gives Y.
                    if (currentIndex == activity.secondaryOptions.length - 1) {
                        // 如果已经是最后一个元素，则选中第一个元素
                        activity.secondaryView.setText(activity.secondaryOptions[0]);
                    } else {
                        activity.secondaryView.setText(activity.secondaryOptions[currentIndex + 1]);
                    }
                    activity.secondaryNextButton.setImageResource(R.drawable.ic_next_pressed);
                    break;
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            // Release only swaps the icon back; the text is left as key down set it.
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // 恢复按钮图标
                    activity.secondaryPrevButton.setImageResource(R.drawable.ic_prev);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // 恢复按钮图标
                    activity.secondaryNextButton.setImageResource(R.drawable.ic_next);
                    break;
            }
        }

        // Not consumed, so further key handling still sees this event.
        return false;
    }
}
