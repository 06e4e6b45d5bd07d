package app.listener;

import com.android.volley.Response;
import com.drarimex.sjkj.UserActivity;

import jhaebcdj.ghjafbek.jfgehebl.R;

import app.listener.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the user request reply: shows the server "msg" as a toast, with the success icon only
 * for code 200.
 */
final public class UserResponseListener implements Response.Listener {
    public final UserActivity activity;

    public UserResponseListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        final UserActivity activity = this.activity;
        final String str = (String) response;
        try {
            JSONObject jSONObject = new JSONObject(str);
            final int code = jSONObject.optInt("code");
            String message = jSONObject.optString("msg");
            // optInt gives 0 when "code" is missing, so such a reply takes the failure branch.
            if (code == 200) {
                activity.dialog.dismiss();
                ToastUtil.showToast(activity.context, message, R.drawable.bbccbica);
            } else {
                ToastUtil.showToast(activity.context, message, R.drawable.jhidbigs);
            }
            // Runs for both codes but not when parsing throws.
            ToastUtil.dismissProgress();
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.dismissProgress();
            ToastUtil.showToast(activity.context, "糟糕,服务器请求没成功", R.drawable.jhidbigs);
        }
    }
}
