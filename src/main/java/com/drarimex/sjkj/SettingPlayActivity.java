/*
 * Restores three play-setting rows from the shared preferences under vodPrimary, vodAlt and
 * vodThird, each falling back to the first entry of its own string array, and writes the rows'
 * displayed text back in onPause. The text views themselves hold the choice; the key listeners,
 * given this activity, reach the value arrays and the left and right arrow images through the
 * public fields to move a row to another value.
 */
package com.drarimex.sjkj;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.listener.SettingPlayAltKeyListener;
import app.listener.SettingPlayPrimaryKeyListener;
import app.listener.SettingPlayThirdKeyListener;

import media.player.tv.R;

/** Play settings: three rows, each cycled with D-pad left and right, kept when the screen is left. */
public class SettingPlayActivity extends BaseActivity {
    public TextView vodPrimaryText, vodAltText, vodThirdText;
    /**
     * Each array is read before the defaults below index it, and must hold at least one entry.
     */
    public String[] vodPrimaryValues, vodAltValues, vodThirdValues;
    public ImageView primaryLeftButton, primaryRightButton;
    public ImageView altLeftButton, altRightButton;
    public ImageView thirdLeftButton, thirdRightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_play);
        this.vodPrimaryValues = getResources().getStringArray(R.array.vod_primary);
        this.vodAltValues = getResources().getStringArray(R.array.vod_alt);
        this.vodThirdValues = getResources().getStringArray(R.array.vod_third);
        this.vodPrimaryText = findViewById(R.id.tv_vod_primary);
        this.vodAltText = findViewById(R.id.tv_vod_alt);
        this.vodThirdText = findViewById(R.id.tv_vod_third);
        this.primaryLeftButton = findViewById(R.id.iv_vod_primary_left);
        this.primaryRightButton = findViewById(R.id.iv_vod_primary_right);
        this.altLeftButton = findViewById(R.id.iv_vod_alt_left);
        this.altRightButton = findViewById(R.id.iv_vod_alt_right);
        this.thirdLeftButton = findViewById(R.id.iv_vod_third_left);
        this.thirdRightButton = findViewById(R.id.iv_vod_third_right);
        this.vodPrimaryText.setText(this.sharedPreferences.getString("vodPrimary", this.vodPrimaryValues[0]));
        this.vodAltText.setText(this.sharedPreferences.getString("vodAlt", this.vodAltValues[0]));
        this.vodThirdText.setText(this.sharedPreferences.getString("vodThird", this.vodThirdValues[0]));
        this.vodPrimaryText.setOnKeyListener(new SettingPlayPrimaryKeyListener(this));
        this.vodAltText.setOnKeyListener(new SettingPlayAltKeyListener(this));
        this.vodThirdText.setOnKeyListener(new SettingPlayThirdKeyListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // What is stored is the shown text, not an index, so a stored value stays displayed on the
        // next visit even if the string array no longer contains it.
        this.sharedPreferences.edit()
                .putString("vodPrimary", this.vodPrimaryText.getText().toString())
                .putString("vodAlt", this.vodAltText.getText().toString())
                .putString("vodThird", this.vodThirdText.getText().toString())
                .apply();
    }
}
