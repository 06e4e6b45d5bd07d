package com.drarimex.sjkj;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import app.base.core.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Base of every screen: the activity as {@link #context}, the app's preferences file, and the chosen
 * wallpaper as the window background.
 */
public class BaseActivity extends Activity {
    public Context context;
    public SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        this.sharedPreferences = getSharedPreferences(AppConfig.PREFS_NAME, MODE_PRIVATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        int wallpaper = this.sharedPreferences.getInt(SettingWallpaperActivity.KEY_WALLPAPER, 0);
        getWindow().setBackgroundDrawableResource(SettingWallpaperActivity.WALLPAPERS[wallpaper]);
    }

    /** A form POST of the given fields. */
    public static StringRequest postRequest(String url, final Map<String, String> params,
                                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        return new StringRequest(StringRequest.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
    }

    /** Asks the API server for the about reply and hands its "data" on; failures are ignored. */
    public final void requestAbout(RequestQueue queue, final Response.Listener<JSONObject> onData) {
        String url = Api.getNewApiUrl(AppConfig.PrefsHelper.getString(this, "apiBaseUrl", "") + "/api.php/TvAbout/about?app=10000");
        queue.add(new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    onData.onResponse(new JSONObject(response).getJSONObject("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null));
    }

    /**
     * Reads the about reply's "version" and "apkUrl"; when the server has a newer version than this
     * app's, the returned URL is the APK to offer, else null.
     */
    public final String newerApkUrl(JSONObject data) {
        try {
            int installed = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            return data.optInt("version") > installed ? data.optString("apkUrl", null) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The update dialog: its download button runs the given listener. */
    public final void showUpdateDialog(DialogInterface.OnClickListener download) {
        new AlertDialog.Builder(this)
                .setTitle("发现新版本")
                .setMessage("是否下载新版本？")
                .setPositiveButton("下载", download)
                .setNegativeButton("取消", null)
                .show();
    }
}
