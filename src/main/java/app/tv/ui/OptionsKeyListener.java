/*
 * Key listener that closes the activity's options popup on Back or Menu.
 */
package app.tv.ui;

import android.view.KeyEvent;
import android.view.View;

import com.drarimex.sjkj.FaviconActivity;

/** Back or menu on the options popup closes it. */
public final class OptionsKeyListener implements View.OnKeyListener {
    public final FaviconActivity activity;

    public OptionsKeyListener(FaviconActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-up counts, so the down event passes through and one press closes the popup
        // once; returning true consumes the up event.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)
                && event.getAction() == KeyEvent.ACTION_UP && activity.optionsPopup.isShowing()) {
            activity.optionsPopup.dismiss();
            return true;
        }
        return false;
    }
}
