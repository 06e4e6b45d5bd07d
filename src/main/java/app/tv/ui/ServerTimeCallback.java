package app.tv.ui;

import com.drarimex.sjkj.Api;
import com.drarimex.sjkj.EmpowerActivity;

/**
 * Compares the saved "vip" with the server time: 5 for a membership that never ends, 6 (with
 * vipTime) while it lasts, 9 when it has ended.
 */
public final class ServerTimeCallback implements EmpowerActivity.TimeCallback {
    public final EmpowerActivity activity;

    public ServerTimeCallback(EmpowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeReceived(String time) {
        String vip = activity.sharedPreferences.getString("vip", "");
        if (vip.equals(Api.getLuckyCode()) || vip.equals("2147483647")) {
            activity.handler.sendEmptyMessage(5);
            return;
        }
        try {
            if (Long.parseLong(vip) > Long.parseLong(time)) {
                activity.vipTime = vip;
                activity.handler.sendEmptyMessage(6);
                return;
            }
        } catch (NumberFormatException e) {
            // no membership saved, or a reply that is no time: shown as ended
        }
        activity.handler.sendEmptyMessage(9);
    }
}
