/*
 * Handles the server's reply to a recharge-order check. It always clears the activity's
 * initialized flag first. When the JSON has code 1 and data.state equals the success text, it
 * shows that text, removes orderId from the activity's pending orderIds and calls syncServerTime.
 * Any other code or state changes nothing else.
 */
package app.listener;

import com.android.volley.Response;
import com.drarimex.sjkj.EmpowerActivity;

import jhaebcdj.ghjafbek.jfgehebl.R;

import app.listener.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final public class EmpowerResponseListener implements Response.Listener<String> {
    public final EmpowerActivity activity;
    public final String orderId;

    public EmpowerResponseListener(EmpowerActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public final void onResponse(String response) {
        activity.initialized = false;
        // A malformed body, or a missing data object or state field, throws JSONException, which
        // is only logged. The order then stays in orderIds.
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("code") == 1) {
                String state = jsonObject.getJSONObject("data").getString("state");
                if (state.equals("充值成功")) {
                    ToastUtil.showToast(activity.context, state, R.drawable.bbccbica);
                    activity.orderIds.remove(orderId);
                    activity.syncServerTime();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
