/*
 * Passes the reply's "time" string to the callback unchanged.
 */
package app.tv.ui;

import com.android.volley.Response;
import com.drarimex.sjkj.EmpowerActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** The server time reply, Unix seconds in "time", handed to the callback. */
public final class TimeResponseListener implements Response.Listener<String> {
    public final EmpowerActivity.TimeCallback callback;

    public TimeResponseListener(EmpowerActivity.TimeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        try {
            callback.onTimeReceived(new JSONObject(response).getString("time"));
        } catch (JSONException e) {
            // A reply that is not JSON or has no "time" only prints a trace, and the callback is
            // not called for this request.
            e.printStackTrace();
        }
    }
}
