/*
 * Opens its own Volley queue and asks for the about data through requestAbout. It then loads
 * "aboutImageUrl" with the shared image loader and shows the update dialog when newerApkUrl gives
 * a URL.
 */
package com.drarimex.sjkj;

import android.os.Bundle;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import app.base.core.config.AppConfig.PrefsHelper;
import app.listener.AboutDownloadClickListener;
import app.listener.AboutImageListener;

import media.player.tv.R;

/** The about image from the server, and the update dialog when a newer version is out. */
public class AboutActivity extends BaseActivity {
    public RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        this.requestQueue = Volley.newRequestQueue(this, new HurlStack());
        requestAbout(this.requestQueue, data -> {
            PrefsHelper.getImageLoader().get(data.optString("aboutImageUrl"), new AboutImageListener(this));
            String apkUrl = newerApkUrl(data);
            // No dialog appears when newerApkUrl returns null.
            if (apkUrl != null) {
                showUpdateDialog(new AboutDownloadClickListener(this, apkUrl));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dispatcher threads of the queue made in onCreate, which this screen alone
        // uses.
        this.requestQueue.stop();
    }
}
