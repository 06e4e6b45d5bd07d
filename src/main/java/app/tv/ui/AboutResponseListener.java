/*
 * Parses the about reply's "data" object into the membership screen's fields, then posts messages
 * 8 and 10 so the screen loads the QR and pay images. When packages are enabled and a "goods"
 * array exists, each entry becomes a GoodsInfo, and the list goes to showGoods.
 */
package app.tv.ui;

import com.android.volley.Response;
import com.drarimex.sjkj.EmpowerActivity;
import com.drarimex.sjkj.domain.GoodsInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The about reply on the membership screen: the QR image (message 8), the pay image (message 10),
 * whether packages are sold, and the goods for showGoods.
 */
public final class AboutResponseListener implements Response.Listener<String> {
    public final EmpowerActivity activity;

    public AboutResponseListener(EmpowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Without a "data" object nothing changes and no message is sent.
            JSONObject data = new JSONObject(response).getJSONObject("data");
            activity.qrImageUrl = data.optString("qrImageUrl");
            activity.payImageUrl = data.optString("payImageUrl");
            activity.packageEnabled = data.optBoolean("packageEnabled");
            activity.handler.sendEmptyMessage(8);
            activity.handler.sendEmptyMessage(10);
            JSONArray goods = data.optJSONArray("goods");
            // An empty array still calls showGoods, with an empty list.
            if (activity.packageEnabled && goods != null) {
                List<GoodsInfo> list = new ArrayList<>();
                for (int i = 0; i < goods.length(); i++) {
                    JSONObject g = goods.getJSONObject(i);
                    // An entry missing gid, gname or gmoney throws and drops the whole list,
                    // though messages 8 and 10 were already sent.
                    list.add(new GoodsInfo(g.getInt("gid"), g.getString("gname"), g.getDouble("gmoney")));
                }
                activity.showGoods(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
