/*
 * Clears albums for indexes 0, 1 and 2 in turn through the activity's cleaner, then shows one
 * success toast.
 */
package app.listener;

import android.view.View;

import com.drarimex.sjkj.ClearActivity;

import app.listener.util.ToastUtil;
import app.resources.R;

public class ClearAllClickListener implements View.OnClickListener {
    public final ClearActivity activity;

    public ClearAllClickListener(ClearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cleaner.clearAlbums(0);
        activity.cleaner.clearAlbums(1);
        activity.cleaner.clearAlbums(2);
        // No result from the three calls is checked; the toast follows once they return.
        ToastUtil.showToast(activity.context,"全部清理干净啦O(∩_∩)O", R.drawable.ic_toast_success);
    }
}
