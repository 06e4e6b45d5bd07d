/*
 * When the time request fails, the device clock goes to the callback instead, so the membership
 * check still runs.
 */
package app.tv.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarimex.sjkj.EmpowerActivity;

/** Without the server time the device clock is used. */
public final class TimeErrorListener implements Response.ErrorListener {
    public final EmpowerActivity.TimeCallback callback;

    public TimeErrorListener(EmpowerActivity.TimeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Milliseconds divided by 1000 give the server's unit, so 1700000000123 becomes
        // "1700000000".
        callback.onTimeReceived(String.valueOf(System.currentTimeMillis() / 1000L));
    }
}
