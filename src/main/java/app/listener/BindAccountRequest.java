/*
 * Builds a Volley string request whose form body carries three fields fixed at construction: the
 * account under "token", plus "phone" and "code". Volley reads them through getParams when it
 * writes the body.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drarimex.sjkj.UserActivity;

import java.util.HashMap;
import java.util.Map;

/** Posts the bind form: the account as "token", the phone and the SMS code. */
public final class BindAccountRequest extends StringRequest {
    public final UserActivity activity;
    private final Map<String, String> params = new HashMap<>();

    public BindAccountRequest(UserActivity activity, int method, String url, Response.Listener<String> listener,
                              Response.ErrorListener errorListener, String token, String phone, String code) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        params.put("token", token);
        params.put("phone", phone);
        params.put("code", code);
    }

    @Override
    protected Map<String, String> getParams() {
        // Returns the same map on every call, so each time the body is built it sends the same
        // three values.
        return params;
    }
}
