/*
 * Shows three option rows whose text is restored from the shared preferences and written back in
 * onPause, so the views' text is the only state and what was on screen when the user left is what
 * is kept. Key listeners, each given this activity, change the rows through the public fields. The
 * primary and secondary rows have their own string arrays, and the tertiary row takes its default
 * from the primary array.
 */
package com.drarimex.sjkj;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.listener.OtherPrimaryKeyListener;
import app.listener.OtherSecondaryKeyListener;
import app.listener.OtherTertiaryKeyListener;

import media.player.tv.R;

/** Other settings: three rows, each cycled with D-pad left and right, kept when the screen is left. */
public class OtherActivity extends BaseActivity {
    public TextView primaryView, secondaryView, tertiaryView;
    public String[] primaryOptions, secondaryOptions;
    public ImageView primaryPrevButton, primaryNextButton;
    public ImageView secondaryPrevButton, secondaryNextButton;
    public ImageView tertiaryPrevButton, tertiaryNextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other);
        this.primaryOptions = getResources().getStringArray(R.array.other_primary);
        this.secondaryOptions = getResources().getStringArray(R.array.other_secondary);
        this.primaryView = findViewById(R.id.tv_other_primary);
        this.secondaryView = findViewById(R.id.tv_other_secondary);
        this.tertiaryView = findViewById(R.id.tv_other_tertiary);
        this.primaryPrevButton = findViewById(R.id.iv_other_primary_prev);
        this.primaryNextButton = findViewById(R.id.iv_other_primary_next);
        this.secondaryPrevButton = findViewById(R.id.iv_other_secondary_prev);
        this.secondaryNextButton = findViewById(R.id.iv_other_secondary_next);
        this.tertiaryPrevButton = findViewById(R.id.iv_other_tertiary_prev);
        this.tertiaryNextButton = findViewById(R.id.iv_other_tertiary_next);
        // Before the first save the stored key is absent and the row shows the first entry of its
        // array, so each array needs at least one item or this line throws.
        this.primaryView.setText(this.sharedPreferences.getString("otherPrimary", this.primaryOptions[0]));
        this.secondaryView.setText(this.sharedPreferences.getString("otherSecondary", this.secondaryOptions[0]));
        this.tertiaryView.setText(this.sharedPreferences.getString("otherTertiary", this.primaryOptions[0]));
        this.primaryView.setOnKeyListener(new OtherPrimaryKeyListener(this));
        this.secondaryView.setOnKeyListener(new OtherSecondaryKeyListener(this));
        this.tertiaryView.setOnKeyListener(new OtherTertiaryKeyListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // apply writes in the background; saving on pause rather than on destroy keeps the choice
        // even if the process is later killed without a destroy.
        this.sharedPreferences.edit()
                .putString("otherPrimary", this.primaryView.getText().toString())
                .putString("otherSecondary", this.secondaryView.getText().toString())
                .putString("otherTertiary", this.tertiaryView.getText().toString())
                .apply();
    }
}
