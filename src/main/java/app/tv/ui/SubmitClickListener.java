/*
 * On click, reads the trimmed code from authCodeInput and builds the recharge URL from the
 * "userLogin" base address and the saved "userName". It reads the whole reply synchronously and
 * maps its JSON "code" to a handler message. An empty field only shows a toast and sends nothing.
 */
package app.tv.ui;

import android.text.TextUtils;
import android.view.View;

import com.drarimex.sjkj.EmpowerActivity;

import app.base.core.config.AppConfig;
import app.listener.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import media.player.tv.R;

/**
 * Sends the recharge code in the field, on the main thread (the screen permits it): message 2 when
 * it is taken, 3 when it was used, 4 when the server knows no such code, 1 when the request fails.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final EmpowerActivity activity;

    public SubmitClickListener(EmpowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String code = activity.authCodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(activity, "请输入授权码", R.drawable.ic_toast);
            return;
        }
        try {
            // Both values are URL-encoded as UTF-8, so spaces or & in them do not split the query
            // string.
            String url = AppConfig.PrefsHelper.getString(activity, "userLogin", "") + "/api.php/User/recharge?account="
                    + URLEncoder.encode(activity.sharedPreferences.getString("userName", ""), "UTF-8")
                    + "&code=" + URLEncoder.encode(code, "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            // The body is decoded as UTF-8 before parsing; a missing code reads as 0.
            int result = new JSONObject(body.toString("UTF-8")).optInt("code");
            // Code 1 gives message 2, code 2 gives 3, and any other code, such as 0 or 5, gives 4.
            activity.handler.sendEmptyMessage(result == 1 ? 2 : result == 2 ? 3 : 4);
        } catch (IOException | JSONException e) {
            // IOException covers connection and read failures; JSONException covers a reply that
            // is not JSON.
            activity.handler.sendEmptyMessage(1);
        }
    }
}
