/*
 * Handles the JSON reply to a login request. Code 200 saves the entered credentials through the
 * activity and shows the server's message as a success. Any other code shows the message as an
 * error. The progress dialog is dismissed in both branches, and an unparsable reply also dismisses
 * it and shows a generic failure toast.
 */
package app.listener;

import android.widget.EditText;

import com.android.volley.Response;
import com.drarimex.sjkj.UserActivity;

import app.listener.util.ToastUtil;
import app.resources.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginResponseListener implements Response.Listener<String> {
    public final UserActivity activity;
    public final EditText usernameField;
    public final EditText passwordField;

    public LoginResponseListener(UserActivity activity, EditText usernameField, EditText passwordField) {
        this.activity = activity;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
    }

    @Override
    public final void onResponse(String responseData) {
        int returnCode;
        String message;
        try {
            JSONObject object = new JSONObject(responseData);
            // optInt gives 0 for a missing code, and optString gives an empty string for a missing
            // msg, so such a reply shows an empty error toast.
            returnCode = object.optInt("code");
            message = object.optString("msg");

            if (returnCode == 200) {
                // Credentials are saved in "login" mode before the success toast appears.
                activity.saveCredentials(usernameField, passwordField, "login");
                ToastUtil.showToast(activity.context, message, R.drawable.ic_toast_success);
            } else {
                ToastUtil.showToast(activity.context, message, R.drawable.ic_toast_error);
            }
            // 隐藏加载提示框
            ToastUtil.dismissProgress();
        } catch (JSONException exception) {
            exception.printStackTrace();
            ToastUtil.dismissProgress();
            ToastUtil.showToast(activity.context, "糟糕,服务器请求没成功", R.drawable.ic_toast_error);
        }
    }
}
