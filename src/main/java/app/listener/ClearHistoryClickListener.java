/*
 * Clears only album index 0 through the activity's cleaner, the same first call the clear-all
 * button makes, then confirms with a success toast.
 */
package app.listener;

import android.view.View;

import com.drarimex.sjkj.ClearActivity;

import app.listener.util.ToastUtil;
import app.resources.R;

public class ClearHistoryClickListener implements View.OnClickListener {
    public final ClearActivity activity;

    public ClearHistoryClickListener(ClearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cleaner.clearAlbums(0);
        ToastUtil.showToast(activity.context,"追剧记录清理成功", R.drawable.ic_toast_success);
    }
}
