/*
 * With code 1, the reply's "data" qrcode and money become a QRCodeInfo tagged with optionIndex and
 * added to the activity's list. Any other code, or a reply that does not parse, posts message 7.
 */
package app.tv.ui;

import com.android.volley.Response;
import com.drarimex.sjkj.EmpowerActivity;
import com.drarimex.sjkj.domain.QRCodeInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** The created order's pay QR code becomes option {@code optionIndex}'s code; a bad reply sends 7. */
public final class PayResponseListener implements Response.Listener<String> {
    public final EmpowerActivity activity;
    public final int optionIndex;

    public PayResponseListener(EmpowerActivity activity, int optionIndex) {
        this.activity = activity;
        this.optionIndex = optionIndex;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            // A missing code reads as 0 and falls through to message 7.
            if (reply.optInt("code") == 1) {
                JSONObject data = reply.getJSONObject("data");
                activity.qrCodeInfos.add(new QRCodeInfo(optionIndex, data.getString("qrcode"), data.getDouble("money")));
                // Returning here skips the failure message below.
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.handler.sendEmptyMessage(7);
    }
}
