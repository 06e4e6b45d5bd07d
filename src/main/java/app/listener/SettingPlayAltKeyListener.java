/*
 * Cycles the text of vodAltText through the activity's vodAltValues array with the D-pad. Left
 * steps back, right steps forward, and both wrap around at the ends. On key down the matching
 * arrow button shows its pressed image, and on key up it gets its normal image back. Each step
 * reads the current text, finds its index in the array, then writes the neighbouring value.
 */
package app.listener;

import android.view.KeyEvent;
import android.view.View;

import com.drarimex.sjkj.SettingPlayActivity;

import jhaebcdj.ghjafbek.jfgehebl.R;

public class SettingPlayAltKeyListener implements View.OnKeyListener {



    public final SettingPlayActivity activity;

    public SettingPlayAltKeyListener(SettingPlayActivity activity) {
        this.activity = activity;
    }



    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // getText returns a CharSequence, and the cast requires that the view's text be a String.
        String vodAltValue = (String) activity.vodAltText.getText();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:

                    // Defaults to 0 when the text matches no entry, so left then jumps to the last
                    // value. If a value appears twice, the later match wins. For example, with
                    // {A,B,C} and text B the index is 1 and left shows A. With text A the index is
                    // 0, which wraps to C.
                    int aLeftIndex = 0;
                    for (int i = 0; i < activity.vodAltValues.length; i++) {
                        if (vodAltValue != null && vodAltValue.equals(activity.vodAltValues[i])) {
                            aLeftIndex = i;
                        }
                    }
                    if (aLeftIndex == 0) {
                        // Needs a non-empty array. With length 0 this index is -1.
                        activity.vodAltText.setText(activity.vodAltValues[activity.vodAltValues.length - 1]);
                    } else {
                        activity.vodAltText.setText(activity.vodAltValues[aLeftIndex - 1]);
                    }

                    activity.altLeftButton.setImageResource(R.drawable.iciaefeb);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:

                    // Unmatched text also gives 0, so right then shows the second value. For
                    // example, with {A,B,C} and text C the index is 2, which equals length-1 and
                    // wraps to A.
                    int aRightIndex = 0;
                    for (int i = 0; i < activity.vodAltValues.length; i++) {
                        if (vodAltValue != null && vodAltValue.equals(activity.vodAltValues[i])) {
                            aRightIndex = i;
                        }
                    }
                    if (aRightIndex == activity.vodAltValues.length - 1) {
                        activity.vodAltText.setText(activity.vodAltValues[0]);
                    } else {
                        activity.vodAltText.setText(activity.vodAltValues[aRightIndex + 1]);
                    }
                    activity.altRightButton.setImageResource(R.drawable.fdfaddad);
                    break;
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:

                    activity.altLeftButton.setImageResource(R.drawable.bbeeaacc);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    activity.altRightButton.setImageResource(R.drawable.hacedffe);
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the view's normal key handling still
        // runs afterwards.
        return false;
    }
}
