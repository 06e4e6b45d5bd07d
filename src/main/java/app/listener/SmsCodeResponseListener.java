/*
 * Handles the reply to an SMS code request. Code 200 shows the server message and starts a
 * 60-second countdown held by the activity for the given phone number. Other codes show the
 * message as an error. The progress dialog is dismissed in every parsed case, and also after a
 * parse failure, which adds a generic toast.
 */
package app.listener;

import com.android.volley.Response;
import com.drarimex.sjkj.UserActivity;

import app.listener.util.ToastUtil;
import app.resources.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class SmsCodeResponseListener implements Response.Listener<String> {
    public final UserActivity activity;
    public final String phoneNumber;

    public SmsCodeResponseListener(UserActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onResponse(String responseData) {
        int returnCode;
        String message;
        try {
            JSONObject object = new JSONObject(responseData);
            // A missing code reads as 0 and takes the error branch.
            returnCode = object.optInt("code");
            message = object.optString("msg");

            if (returnCode == 200) {
                ToastUtil.showToast(activity.context, message, R.drawable.ic_toast_success);
                // 开启验证码倒计时
                activity.countdownTimer = activity.new SmsCountdownTimer(60000L, 1000L, phoneNumber);
                activity.countdownTimer.start();
            } else {
                ToastUtil.showToast(activity.context, message, R.drawable.ic_toast_error);
            }
            // 隐藏加载进度条
            ToastUtil.dismissProgress();
        } catch (JSONException exception) {
            exception.printStackTrace();
            ToastUtil.dismissProgress();
            ToastUtil.showToast(activity.context, "糟糕,服务器请求没成功", R.drawable.ic_toast_error);
        }
    }
}
