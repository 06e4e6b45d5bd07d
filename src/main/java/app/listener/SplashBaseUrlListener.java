/*
 * Runs when a request to baseUrl succeeds. It saves that base url in preferences under apiBaseUrl,
 * then queues a request to the ad-url endpoint under it. That request's reply goes to
 * SplashResponseListener, and its errors go to AdRequestErrors.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drarimex.sjkj.Api;
import com.drarimex.sjkj.SplashActivity;

import app.base.core.config.AppConfig.PrefsHelper;

public final class SplashBaseUrlListener implements Response.Listener<String> {
    public final SplashActivity activity;
    public final String baseUrl;

    public SplashBaseUrlListener(SplashActivity splashActivity, String baseUrl) {
        this.activity = splashActivity;
        this.baseUrl = baseUrl;
    }


    @Override
    public final void onResponse(String response) {
        // remember the reachable base url, then request the ad url from it
        PrefsHelper.putString(activity, "apiBaseUrl", baseUrl);
        // The endpoint path is appended to the value read back from preferences and passed through
        // Api.getNewApiUrl before queuing.
        String apiBaseUrl = PrefsHelper.getString(activity, "apiBaseUrl", "");
        StringRequest request = new StringRequest(Api.getNewApiUrl(apiBaseUrl + "/api.php/Tv/url_ad"), new SplashResponseListener(activity), AdRequestErrors.INSTANCE);
        // Goes on the activity's shared Volley queue, so the ad request's callbacks arrive through
        // that queue.
        activity.requestQueue.add(request);
    }
}
