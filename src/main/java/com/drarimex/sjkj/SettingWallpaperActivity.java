/*
 * Shows the WALLPAPERS drawables in a grid and, on pause, stores selectedPosition under
 * KEY_WALLPAPER, which BaseActivity.onResume reads to set every screen's window background. A grid
 * click goes to WallpaperApplyClickListener, which is given this activity.
 */
package com.drarimex.sjkj;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import app.listener.WallpaperApplyClickListener;

import media.player.tv.R;

/** A grid of wallpapers; the chosen one is kept when the screen is left and backs every screen. */
public class SettingWallpaperActivity extends BaseActivity {
    public static final String KEY_WALLPAPER = "wallpaper";
    public static final int[] WALLPAPERS = {R.drawable.wallpaper_0, R.drawable.wallpaper_1, R.drawable.wallpaper_2, R.drawable.wallpaper_3};
    /**
     * -1 means nothing was picked on this visit; onPause then leaves the stored wallpaper as it
     * was.
     */
    public int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_wallpaper);
        GridView grid = findViewById(R.id.gv_wallpapers);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return WALLPAPERS.length;
            }

            @Override
            public Object getItem(int position) {
                return WALLPAPERS[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the cell the grid passes back when there is one; each cell fills the
                // width at the wallpaper_height dimension and is center-cropped.
                ImageView view = convertView != null ? (ImageView) convertView : new ImageView(SettingWallpaperActivity.this);
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(R.dimen.wallpaper_height)));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setImageResource(WALLPAPERS[position]);
                return view;
            }
        });
        grid.setOnItemClickListener(new WallpaperApplyClickListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The stored value indexes WALLPAPERS in BaseActivity, so it must stay below
        // WALLPAPERS.length; positions from this four-item grid run from 0 to 3.
        if (this.selectedPosition >= 0) {
            this.sharedPreferences.edit().putInt(KEY_WALLPAPER, this.selectedPosition).apply();
        }
    }
}
