/*
 * Drives the third playback setting: the D-pad moves vodThirdText back or forward through
 * vodThirdValues, wrapping at both ends. The current text is located in the array by a linear
 * scan, and the neighbouring entry replaces it. The left and right arrow buttons show a pressed
 * image on key down and their normal image on key up. The event is never consumed.
 */
package app.listener;

import android.view.KeyEvent;
import android.view.View;

import com.drarimex.sjkj.SettingPlayActivity;

import jhaebcdj.ghjafbek.jfgehebl.R;

public class SettingPlayThirdKeyListener implements View.OnKeyListener {

    public final SettingPlayActivity activity;

    public SettingPlayThirdKeyListener(SettingPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Taken before the action check, so it is read on both down and up events. The cast needs
        // the text to be a String.
        String vodThirdValue = (String) activity.vodThirdText.getText();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:

                    // Stays 0 when the text matches no entry, so left then wraps to the last
                    // value. A later duplicate overrides an earlier match. For example, with
                    // {P,Q,R} and text Q the index is 1 and left shows P.
                    int cLeftIndex = 0;
                    for (int i = 0; i < activity.vodThirdValues.length; i++) {
                        if (vodThirdValue != null && vodThirdValue.equals(activity.vodThirdValues[i])) {
                            cLeftIndex = i;
                        }
                    }
                    if (cLeftIndex == 0) {
                        // Wrap-around from the first entry. This needs a non-empty array, since
                        // length 0 would give index -1.
                        activity.vodThirdText.setText(activity.vodThirdValues[activity.vodThirdValues.length - 1]);
                    } else {
                        activity.vodThirdText.setText(activity.vodThirdValues[cLeftIndex - 1]);
                    }
                    activity.thirdLeftButton.setImageResource(R.drawable.iciaefeb);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:

                    // Unmatched text gives 0 here too, so right shows the second entry. For
                    // example, with {P,Q,R} and text R the index is 2, which equals length-1, so
                    // right shows P.
                    int cRightIndex = 0;
                    for (int i = 0; i < activity.vodThirdValues.length; i++) {
                        if (vodThirdValue != null && vodThirdValue.equals(activity.vodThirdValues[i])) {
                            cRightIndex = i;
                        }
                    }
                    if (cRightIndex == activity.vodThirdValues.length - 1) {
                        activity.vodThirdText.setText(activity.vodThirdValues[0]);
                    } else {
                        activity.vodThirdText.setText(activity.vodThirdValues[cRightIndex + 1]);
                    }
                    activity.thirdRightButton.setImageResource(R.drawable.fdfaddad);
                    break;
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            // Key up restores each arrow's normal image without touching the value.
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:

                    activity.thirdLeftButton.setImageResource(R.drawable.bbeeaacc);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    activity.thirdRightButton.setImageResource(R.drawable.hacedffe);
                    break;
            }
        }
        // Not consuming the event keeps the view's own key handling active.
        return false;
    }
}
