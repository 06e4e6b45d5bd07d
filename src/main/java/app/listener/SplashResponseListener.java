/*
 * Handles the splash configuration reply. It decrypts and parses the reply, requests the image at
 * its url field when a usable one is present, and then schedules the move to the home screen
 * whether or not parsing succeeded.
 */
package app.listener;

import android.text.TextUtils;

import com.android.volley.Response;
import com.drarimex.sjkj.Api;
import com.drarimex.sjkj.SplashActivity;

import app.listener.util.CryptoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class SplashResponseListener implements Response.Listener<String> {
    public final SplashActivity activity;

    public SplashResponseListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String responseString) {
        // Starts empty, so a reply without a url field skips the image load.
        String imageUrl = "";
        try {
            // 解密响应数据
            String decryptedResponse = CryptoUtil.decrypt(responseString, Api.getRsaPrivateKey());
            JSONObject jsonObject = new JSONObject(decryptedResponse);
            if (jsonObject.has("url")) {
                imageUrl = jsonObject.getString("url");
            }
            // 如果获取到有效的图片URL，通过 ImageLoader 获取图片
            if (!imageUrl.equals("null") && !TextUtils.isEmpty(imageUrl)) {
                activity.imageLoader.get(imageUrl, new UrlResponseListener(activity));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 已超过 5 秒则立即发送消息，并总是再延迟 1 秒发送一次
        long elapsedTime = System.currentTimeMillis() - activity.startTime;
        if (elapsedTime > SplashActivity.MAX_SPLASH_MILLIS) {
            activity.handler.sendEmptyMessage(SplashActivity.MSG_OPEN_HOME);
        }
        activity.handler.sendEmptyMessageDelayed(SplashActivity.MSG_OPEN_HOME, 1000L);
    }
}
