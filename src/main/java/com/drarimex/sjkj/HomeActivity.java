/*
 * Lists the screens in SCREENS and starts the one picked. On creation it also logs in again with a
 * stored user name and password, and fetches the about reply to learn whether a newer APK exists,
 * offering it through the update dialog. Both requests go through one Volley queue that lives and
 * stops with this activity. HomeLoginResponseListener handles the login reply and
 * HomeDownloadClickListener the download button.
 */
package com.drarimex.sjkj;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import app.base.core.config.AppConfig.PrefsHelper;
import app.listener.HomeDownloadClickListener;
import app.listener.HomeLoginResponseListener;

import java.util.HashMap;
import java.util.Map;

import media.player.tv.R;

/**
 * The hub: a list of every screen. Logs a saved account in again and offers a newer version.
 */
public class HomeActivity extends BaseActivity {
    /**
     * Indexed by list position, so its order must match the home_screens string array item by
     * item; position 3, for instance, opens ClearActivity. A string array longer than this one
     * would throw ArrayIndexOutOfBoundsException when one of its extra rows is clicked.
     */
    public static final Class<?>[] SCREENS = {FaviconActivity.class, HistoryActivity.class, BingeActivity.class,
            ClearActivity.class, UserActivity.class, EmpowerActivity.class, OtherActivity.class,
            SettingPlayActivity.class, SettingWallpaperActivity.class, AboutActivity.class, TopicActivity.class};
    public final Handler handler = new Handler(Looper.getMainLooper());
    public RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ListView screens = findViewById(R.id.lv_screens);
        screens.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.home_screens)));
        screens.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(HomeActivity.this, SCREENS[position]));
            }
        });
        this.requestQueue = Volley.newRequestQueue(this, new HurlStack());
        String apiBaseUrl = PrefsHelper.getString(this, "apiBaseUrl", "");
        String userName = this.sharedPreferences.getString("userName", "");
        // The login is skipped when no user name is stored; an empty stored password is still sent
        // as an empty string.
        if (!TextUtils.isEmpty(userName)) {
            Map<String, String> params = new HashMap<>();
            params.put("user", userName);
            params.put("pass", this.sharedPreferences.getString("passWord", ""));
            this.requestQueue.add(postRequest(Api.getNewApiUrl(apiBaseUrl + "/api.php/Tv/login"), params,
                    new HomeLoginResponseListener(this), null));
        }
        // Runs whether or not the login was sent; the dialog appears only when newerApkUrl finds a
        // server version code higher than the installed one.
        requestAbout(this.requestQueue, data -> {
            String apkUrl = newerApkUrl(data);
            if (apkUrl != null) {
                showUpdateDialog(new HomeDownloadClickListener(this, apkUrl));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.requestQueue.stop();
    }
}
