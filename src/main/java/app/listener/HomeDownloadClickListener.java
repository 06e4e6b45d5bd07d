/*
 * Handles the download dialog's button. It shows two toasts and starts a background thread running
 * ApkDownloadTask with the stored URL and the activity's handler and context.
 */
package app.listener;

import android.content.DialogInterface;

import com.drarimex.sjkj.HomeActivity;

import app.listener.util.ApkDownloadTask;
import app.listener.util.ToastUtil;
import app.resources.R;

public final class HomeDownloadClickListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;
    public final String downloadUrl;

    public HomeDownloadClickListener(HomeActivity activity, String downloadUrl) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ToastUtil.showToastResId(activity.context, R.string.download_hint, R.drawable.ic_toast_success);
        ToastUtil.showToast(activity.context, "正在后台下载，完成后提示安装...", R.drawable.ic_toast_success);

        // 开启子线程下载 APK 文件
        Thread downloadThread = new Thread(new ApkDownloadTask(downloadUrl, activity.handler, activity.context));
        // start returns at once, so the dialog callback does not wait for the download; no
        // reference to the thread is kept, so nothing here can join or cancel it.
        downloadThread.start();
    }
}
