package app.listener;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Errors of the splash's probe and ad requests: logged only; the splash's own timer still opens
 * the home screen.
 */
public final class AdRequestErrors implements Response.ErrorListener {
    public static final AdRequestErrors INSTANCE = new AdRequestErrors();

    private AdRequestErrors() {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w("SplashActivity", "ad request failed: " + error);
    }
}
