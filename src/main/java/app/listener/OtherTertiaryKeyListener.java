/*
 * Uses the D-pad to cycle tertiaryView's text through activity.primaryOptions, the same array the
 * primary row uses. Left gives the previous entry and right the next, wrapping at both ends. The
 * tertiary arrow buttons show a pressed image from key down until key up.
 */
package app.listener;

import android.view.KeyEvent;
import android.view.View;

import com.drarimex.sjkj.OtherActivity;

import app.resources.R;

public class OtherTertiaryKeyListener implements View.OnKeyListener {

    public final OtherActivity activity;

    public OtherTertiaryKeyListener(OtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Read once up front and used by whichever direction key arrives.
        String currentText = activity.tertiaryView.getText().toString();

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // 寻找当前值的索引并切换到前一个值（循环）
                    int currentIndex = 0;
                    // The index is looked up in primaryOptions. With no match it stays 0, so left
                    // shows the last entry and right the second.
                    for (int i = 0; i < activity.primaryOptions.length; i++) {
                        if (currentText != null && currentText.equals(activity.primaryOptions[i])) {
                            currentIndex = i;
                        }
                    }
                    // With options P, Q, R: at P, left wraps to R. At R, left shows Q.
                    // primaryOptions needs at least one entry for the length - 1 index.
                    if (currentIndex == 0) {
                        activity.tertiaryView.setText(activity.primaryOptions[activity.primaryOptions.length - 1]);
                    } else {
                        activity.tertiaryView.setText(activity.primaryOptions[currentIndex - 1]);
                    }
                    activity.tertiaryPrevButton.setImageResource(R.drawable.ic_prev_pressed);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // 寻找当前值的索引并切换到下一个值（循环）
                    currentIndex = 0;
                    for (int i = 0; i < activity.primaryOptions.length; i++) {
                        if (currentText != null && currentText.equals(activity.primaryOptions[i])) {
                            currentIndex = i;
                        }
                    }
                    // With P, Q, R: at R, right wraps to P. At Q, right shows R.
                    if (currentIndex == activity.primaryOptions.length - 1) {
                        // 如果已经是最后一个元素，则选中第一个元素
                        activity.tertiaryView.setText(activity.primaryOptions[0]);
                    } else {
                        activity.tertiaryView.setText(activity.primaryOptions[currentIndex + 1]);
                    }
                    activity.tertiaryNextButton.setImageResource(R.drawable.ic_next_pressed);
                    break;
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            // Key up only resets the tertiary arrow icons; the text stays as set on key down.
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // 恢复按钮图标
                    activity.tertiaryPrevButton.setImageResource(R.drawable.ic_prev);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // 恢复按钮图标
                    activity.tertiaryNextButton.setImageResource(R.drawable.ic_next);
                    break;
            }
        }

        // Returning false leaves the event unconsumed for later handlers.
        return false;
    }
}
