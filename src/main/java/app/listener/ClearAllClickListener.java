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
        activity.cleaner.clear(0);
        activity.cleaner.clear(1);
        activity.cleaner.clear(2);
        ToastUtil.showToast(activity.context,"全部清理干净啦O(∩_∩)O", R.drawable.ic_toast_success);
    }
}
