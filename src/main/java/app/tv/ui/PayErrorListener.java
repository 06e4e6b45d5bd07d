package app.tv.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed pay request of the membership screen: logged; the screen keeps what it shows. */
public final class PayErrorListener implements Response.ErrorListener {
    public static final PayErrorListener INSTANCE = new PayErrorListener();

    private PayErrorListener() {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w("EmpowerActivity", "pay request failed: " + error);
    }
}
