/*
 * Handles the automatic-login reply on the home screen. The response is decrypted with the key
 * from Api.getRsaPrivateKey, parsed as JSON, and its code decides the outcome. Code 1 stores the
 * returned token and VIP flag in the activity's shared preferences. Any other code wipes the saved
 * user name, password, token and VIP entries, including a missing code, which optInt reads as 0.
 * JSON errors are only printed, leaving preferences untouched.
 */
package app.listener;

import com.android.volley.Response;
import com.drarimex.sjkj.Api;
import com.drarimex.sjkj.HomeActivity;

import app.listener.util.CryptoUtil;
import app.listener.util.ToastUtil;
import app.resources.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class HomeLoginResponseListener implements Response.Listener<String> {
    public final HomeActivity activity;

    public HomeLoginResponseListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String encryptedResponse) {
        try {
            // 解密服务器响应数据
            String decryptedResponse = CryptoUtil.decrypt(encryptedResponse, Api.getRsaPrivateKey());
            JSONObject responseObj = new JSONObject(decryptedResponse);
            int errorCode = responseObj.optInt("code");
            String errorMessage = responseObj.optString("msg");
            // optString yields an empty string if data is absent, and building a JSONObject from
            // that throws, so such a code-1 reply lands in the catch block.
            String data = responseObj.optString("data");

            // 根据返回的错误码(errorCode)处理登录结果
            if (errorCode == 1) {
                // 解析 data 数据
                JSONObject dataObj = new JSONObject(data);
                // getString and getJSONObject throw when token, info or vip is missing, so a
                // partial reply stores nothing at all.
                String token = dataObj.getString("token");
                // 获取用户会员信息
                JSONObject infoObj = dataObj.getJSONObject("info");
                String vipStatus = infoObj.getString("vip");

                // 将token和VIP状态保存到SharedPreferences
                activity.sharedPreferences.edit().putString("ckinfo", token).putString("vip", vipStatus).commit();
                ToastUtil.showToast(activity, "自动登录成功", R.drawable.ic_toast_success);
            } else {
                ToastUtil.showToast(activity, "清空数据了", R.drawable.ic_toast_success);
                // Putting null through SharedPreferences.Editor removes the key; commit writes
                // synchronously before returning.
                activity.sharedPreferences.edit().putString("userName", null).putString("passWord", null)
                        .putString("ckinfo", null).putString("vip", null).commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
