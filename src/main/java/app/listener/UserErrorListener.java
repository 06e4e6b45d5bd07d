/*
 * Shows a fixed request-failed toast with the error icon on the user activity's context for any
 * Volley error. The error's details are not read.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarimex.sjkj.UserActivity;

import jhaebcdj.ghjafbek.jfgehebl.R;

import app.listener.util.ToastUtil;

public class UserErrorListener implements Response.ErrorListener {
    public final UserActivity activity;

    public UserErrorListener(UserActivity userActivity) {
        activity = userActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ToastUtil.showToast(activity.context, "糟糕,服务器请求没成功", R.drawable.jhidbigs);
    }
}
