/*
 * Runs off the caller's thread. It streams the URL into "update.apk" in the external cache
 * directory, or the internal one when there is none, then starts an install view intent for the
 * file. Any exception while downloading is logged and ends the task with no install prompt.
 */
package app.listener.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the APK at the URL to a file, then offers to install it: on the handler's thread when a
 * handler is given, else on the download thread.
 */
public class ApkDownloadTask implements Runnable {
    public static final String APK_MIME = "application/vnd.android.package-archive";
    public final String url;
    public final Handler handler;
    public final Context context;

    public ApkDownloadTask(String url, Handler handler, Context context) {
        this.url = url;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void run() {
        // The file name is always the same, so a new download overwrites the last one.
        final File apk = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "update.apk");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Runs after both streams close, whether the copy finished or threw.
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.e("ApkDownloadTask", "download failed: " + url, e);
            return;
        }
        Runnable install = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(apk), APK_MIME);
                // NEW_TASK lets startActivity work when context is not an activity, such as the
                // application.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        };
        if (handler != null) {
            handler.post(install);
        } else {
            install.run();
        }
    }
}
