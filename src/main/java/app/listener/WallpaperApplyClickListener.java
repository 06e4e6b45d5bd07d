/*
 * Records the tapped wallpaper position on the activity and shows a success toast saying the
 * change is visible after leaving the screen. It shares ToastUtil.toast: the first call creates it
 * and inflates tv_toast, and later calls reuse the view already attached to it.
 */
package app.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarimex.sjkj.SettingWallpaperActivity;

import app.listener.util.ToastUtil;
import app.resources.R;

public class WallpaperApplyClickListener implements AdapterView.OnItemClickListener {
    public final SettingWallpaperActivity activity;

    public WallpaperApplyClickListener(SettingWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedPosition = position;

        // 显示设置成功提示
        Context context = activity.context;
        if (ToastUtil.toast == null) {
            ToastUtil.toast = new Toast(context);
            // The view parameter is overwritten here, so the clicked item view is not used after
            // this point.
            view = LayoutInflater.from(context).inflate(R.layout.tv_toast, null);
        } else {
            // The shared toast's view must contain toast_text and toast_icon, since the lookups
            // below expect both.
            view = ToastUtil.toast.getView();
        }

        TextView tvMessage = view.findViewById(R.id.toast_text);
        ImageView ivIcon = view.findViewById(R.id.toast_icon);
        tvMessage.setText("设置成功,退出该界面才能看到效果哦");
        ivIcon.setBackgroundResource(R.drawable.ic_toast_success);
        // Needed on the first call to attach the inflated layout; on reuse it sets the same view
        // again.
        ToastUtil.toast.setView(view);
        ToastUtil.toast.setDuration(Toast.LENGTH_SHORT);
        ToastUtil.toast.show();
    }
}
