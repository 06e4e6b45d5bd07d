/*
 * Shows two toasts when the update dialog's confirm button is pressed, then starts an
 * ApkDownloadTask for apkUrl on a new background thread and closes the dialog.
 */
package app.listener;

import android.content.Context;
import android.content.DialogInterface;

import com.drarimex.sjkj.AboutActivity;

import jhaebcdj.ghjafbek.jfgehebl.R;

import app.listener.util.ApkDownloadTask;
import app.listener.util.ToastUtil;

public class AboutDownloadClickListener implements DialogInterface.OnClickListener {
    public final AboutActivity activity;
    public final String apkUrl;

    public AboutDownloadClickListener(AboutActivity activity, String apkUrl) {
        this.activity = activity;
        this.apkUrl = apkUrl;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ToastUtil.showToastResId(activity.context, R.string.cifegcfe, R.drawable.bbccbica);
        final Context context = activity.context;
        ToastUtil.showToast(context, "正在后台下载，完成后提示安装...", R.drawable.bbccbica);
        // The download runs on its own thread, so the click returns at once. The second task
        // argument is passed as null.
        new Thread(new ApkDownloadTask(apkUrl, null, context)).start();
        dialogInterface.dismiss();
    }
}
