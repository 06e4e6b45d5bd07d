package app.tv.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed order query of the membership screen: logged; the screen keeps what it shows. */
public final class OrderInfoErrorListener implements Response.ErrorListener {
    public static final OrderInfoErrorListener INSTANCE = new OrderInfoErrorListener();

    private OrderInfoErrorListener() {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w("EmpowerActivity", "order query failed: " + error);
    }
}
