/*
 * Parses a user-screen server reply as JSON and shows its msg field as a toast. Code 200 also
 * dismisses the activity's dialog and uses the success icon, while any other code leaves the
 * dialog open and uses the error icon. A body that is not JSON gives a fixed failure toast
 * instead. The progress indicator is dismissed in all three cases.
 */
package app.listener;

import com.android.volley.Response;
import com.drarimex.sjkj.UserActivity;

import jhaebcdj.ghjafbek.jfgehebl.R;

import app.listener.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final public class UserResponseListener implements Response.Listener<String> {
    public final UserActivity activity;

    public UserResponseListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt returns 0 when code is missing or not numeric, which falls into the error
            // branch.
            final int code = jsonObject.optInt("code");
            String message = jsonObject.optString("msg");
            if (code == 200) {
                activity.dialog.dismiss();
                ToastUtil.showToast(activity.context, message, R.drawable.bbccbica);
            } else {
                ToastUtil.showToast(activity.context, message, R.drawable.jhidbigs);
            }
            ToastUtil.dismissProgress();
        } catch (JSONException e) {
            e.printStackTrace();
            // Dismissed here as well, so the progress indicator closes even when the body does not
            // parse.
            ToastUtil.dismissProgress();
            ToastUtil.showToast(activity.context, "糟糕,服务器请求没成功", R.drawable.jhidbigs);
        }
    }
}
