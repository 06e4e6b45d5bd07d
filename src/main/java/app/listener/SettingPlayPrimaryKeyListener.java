/*
 * Lets the D-pad step vodPrimaryText through vodPrimaryValues. Left moves to the previous entry
 * and right moves to the next, and both wrap around at the ends. Each press finds the current
 * text's position by scanning the array and writes its neighbour. On key down the pressed arrow
 * gets its highlighted image, and on key up the normal image returns.
 */
package app.listener;

import android.view.KeyEvent;
import android.view.View;

import com.drarimex.sjkj.SettingPlayActivity;

import jhaebcdj.ghjafbek.jfgehebl.R;

public class SettingPlayPrimaryKeyListener implements View.OnKeyListener {

    public final SettingPlayActivity activity;

    public SettingPlayPrimaryKeyListener(SettingPlayActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Read once per event. The cast needs the TextView to hold a String, not some other
        // CharSequence.
        String vodPrimaryValue = (String) activity.vodPrimaryText.getText();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:

                    // Stays 0 if no entry equals the text, so left then wraps to the last value.
                    // With duplicates the last match is used. For example, with {X,Y,Z} and text Z
                    // the index is 2 and left shows Y.
                    int leftIndex = 0;
                    for (int i = 0; i < activity.vodPrimaryValues.length; i++) {
                        if (vodPrimaryValue != null && vodPrimaryValue.equals(activity.vodPrimaryValues[i])) {
                            leftIndex = i;
                        }
                    }
                    if (leftIndex == 0) {
                        // From index 0, length-1 selects the last entry. This needs at least one
                        // value in the array.
                        activity.vodPrimaryText.setText(activity.vodPrimaryValues[activity.vodPrimaryValues.length - 1]);
                    } else {
                        activity.vodPrimaryText.setText(activity.vodPrimaryValues[leftIndex - 1]);
                    }

                    activity.primaryLeftButton.setImageResource(R.drawable.iciaefeb);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:

                    // Unmatched text again yields 0, so right shows the second entry. For example,
                    // with {X,Y,Z} and text Y the index is 1, and right shows Z.
                    int rightIndex = 0;
                    for (int i = 0; i < activity.vodPrimaryValues.length; i++) {
                        if (vodPrimaryValue != null && vodPrimaryValue.equals(activity.vodPrimaryValues[i])) {
                            rightIndex = i;
                        }
                    }
                    // At the last index, right wraps back to the first value. For example, with
                    // three values index 2 goes to 0.
                    if (rightIndex == activity.vodPrimaryValues.length - 1) {
                        activity.vodPrimaryText.setText(activity.vodPrimaryValues[0]);
                    } else {
                        activity.vodPrimaryText.setText(activity.vodPrimaryValues[rightIndex + 1]);
                    }
                    activity.primaryRightButton.setImageResource(R.drawable.fdfaddad);
                    break;
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:

                    activity.primaryLeftButton.setImageResource(R.drawable.bbeeaacc);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    activity.primaryRightButton.setImageResource(R.drawable.hacedffe);
                    break;
            }
        }
        // false lets the event continue to the view's own key handling.
        return false;
    }
}
