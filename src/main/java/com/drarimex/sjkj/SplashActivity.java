/*
 * Copies two server URLs from string resources into the preferences, sends a GET to the API base
 * URL handled by SplashBaseUrlListener, and schedules MSG_OPEN_HOME after MAX_SPLASH_MILLIS. The
 * handler acts on the first MSG_OPEN_HOME only: it starts HomeActivity and finishes the splash,
 * and homeOpened makes every later copy of the message a no-op.
 */
package com.drarimex.sjkj;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.base.core.config.AppConfig.PrefsHelper;
import app.listener.AdRequestErrors;
import app.listener.SplashBaseUrlListener;

import media.player.tv.R;

/**
 * The launcher: stores the server settings, probes the API server, shows its ad and opens the home
 * screen once (message 10), after the ad or, failing it, after {@link #MAX_SPLASH_MILLIS}.
 */
public class SplashActivity extends BaseActivity {
    public static final int MSG_OPEN_HOME = 10;
    public static final long MAX_SPLASH_MILLIS = 5000L;
    public RequestQueue requestQueue;
    public ImageLoader imageLoader;
    public long startTime;
    public boolean homeOpened;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The handler runs on the main looper, so a message from the delayed fallback and one
            // sent earlier are handled one after the other; whichever arrives first opens the home
            // screen.
            if (msg.what == MSG_OPEN_HOME && !homeOpened) {
                homeOpened = true;
                startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        this.startTime = System.currentTimeMillis();
        PrefsHelper.putString(this, "userLogin", getString(R.string.userLogin));
        PrefsHelper.putString(this, "yiRuYiBaseUrl", getString(R.string.yiRuYiBaseUrl));
        this.requestQueue = Volley.newRequestQueue(this, new HurlStack());
        this.imageLoader = PrefsHelper.getImageLoader();
        String apiBaseUrl = getString(R.string.apiBaseUrl);
        this.requestQueue.add(new StringRequest(apiBaseUrl + "/", new SplashBaseUrlListener(this, apiBaseUrl), AdRequestErrors.INSTANCE));
        // Posted regardless of the probe, so the home screen opens at most 5000 ms after creation
        // even if no reply ever comes.
        this.handler.sendEmptyMessageDelayed(MSG_OPEN_HOME, MAX_SPLASH_MILLIS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.requestQueue.stop();
    }
}
