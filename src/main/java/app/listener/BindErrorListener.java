package app.listener;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.listener.util.ToastUtil;

/** A failed bind request: the progress closes and the bind dialog stays open for another try. */
public final class BindErrorListener implements Response.ErrorListener {
    public static final BindErrorListener INSTANCE = new BindErrorListener();

    private BindErrorListener() {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w("UserActivity", "bind request failed: " + error);
        ToastUtil.dismissProgress();
    }
}
