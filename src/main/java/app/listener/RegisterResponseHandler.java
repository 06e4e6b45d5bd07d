/*
 * Parses the register reply as JSON. Code 200 saves the typed username and password through
 * UserActivity.saveCredentials with mode "register". Then a toast shows the server's "msg" with a
 * success or error icon, and the progress dialog closes. A reply that is not JSON closes the
 * progress and shows an error toast instead.
 */
package app.listener;

import android.widget.EditText;

import com.android.volley.Response;
import com.drarimex.sjkj.UserActivity;

import app.listener.util.ToastUtil;
import app.resources.R;

import org.json.JSONException;
import org.json.JSONObject;

/** The register reply: like a login, code 200 keeps the account, saved with mode "register". */
public final class RegisterResponseHandler implements Response.Listener<String> {
    public final UserActivity activity;
    public final EditText usernameField;
    public final EditText passwordField;

    public RegisterResponseHandler(UserActivity activity, EditText usernameField, EditText passwordField) {
        this.activity = activity;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
    }

    @Override
    public final void onResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // A missing or non-numeric "code" reads as 0, so it counts as a failure and gets the
            // error icon.
            boolean registered = object.optInt("code") == 200;
            if (registered) {
                activity.saveCredentials(usernameField, passwordField, "register");
            }
            ToastUtil.showToast(activity.context, object.optString("msg"),
                    registered ? R.drawable.ic_toast_success : R.drawable.ic_toast_error);
            ToastUtil.dismissProgress();
        } catch (JSONException exception) {
            exception.printStackTrace();
            ToastUtil.dismissProgress();
            ToastUtil.showToast(activity.context, "糟糕,服务器请求没成功", R.drawable.ic_toast_error);
        }
    }
}
