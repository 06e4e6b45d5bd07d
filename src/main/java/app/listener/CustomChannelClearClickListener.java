/*
 * Clears nothing. A click only shows a toast saying custom-channel clearing is not available yet,
 * and that toast uses the success icon.
 */
package app.listener;

import android.view.View;

import com.drarimex.sjkj.ClearActivity;

import app.listener.util.ToastUtil;
import app.resources.R;

public class CustomChannelClearClickListener implements View.OnClickListener {

    public final ClearActivity activity;

    public CustomChannelClearClickListener(ClearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showToast(activity.context,"自定义频道清理暂不可用", R.drawable.ic_toast_success);
    }
}
