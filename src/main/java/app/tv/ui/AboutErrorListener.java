package app.tv.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed about request of the membership screen: logged; the screen keeps what it shows. */
public final class AboutErrorListener implements Response.ErrorListener {
    public static final AboutErrorListener INSTANCE = new AboutErrorListener();

    private AboutErrorListener() {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w("EmpowerActivity", "about request failed: " + error);
    }
}
