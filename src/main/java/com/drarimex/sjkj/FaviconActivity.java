/*
 * Shows the signed-in user's saved albums from the local AlbumDatabase in a grid. A user without a
 * stored name is sent to UserActivity and this screen is closed. loadAlbums runs in onCreate and
 * again on every onResume, so the grid is rebuilt from the database each time the screen returns
 * to the front. Grid selection, click and long-click handling, and the options popup's key and
 * item handling, live in separate listener classes built with this activity.
 */
package com.drarimex.sjkj;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.base.core.config.AppConfig;
import app.tv.ui.OptionsKeyListener;
import app.listener.FaviconItemClickListener;
import app.tv.ui.adapter.AlbumAdapter;
import app.listener.util.ToastUtil;
import app.tv.ui.data.db.AlbumDatabase;
import app.tv.ui.FavoriteGridSelectedListener;
import app.listener.FaviconLongClickListener;
import app.tv.ui.FavoriteGridClickListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarimex.sjkj.vod.db.Album;

import java.util.List;

import media.player.tv.R;

public class FaviconActivity extends BaseActivity{
    public GridView favoritesGrid;
    public TextView emptyTitleView, emptySubtitleView;
    public List<Album> albums = null;
    public View emptyView;
    public ListView optionsList;
    public AlbumAdapter albumAdapter = null;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public static final int NO_SELECTION = 0;
    /**
     * Starts at -1, which is not a valid grid position.
     */
    public int lastSelectedPosition = -1;
    public UserActivity.OptionsAdapter optionsAdapter = null;
    public PopupWindow optionsPopup;
    /**
     * Starts TRUE, but onCreate sets it to FALSE before the grid is filled.
     */
    public Boolean editMode = Boolean.TRUE;
    public AlbumDatabase albumDatabase;
    public String apiBase;
    public int viewMode;
    public int popupHeight;

    /* Called when the activity is created */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_favicon);

        this.albumDatabase = new AlbumDatabase(this);

        /* Load api base url */
        this.apiBase = AppConfig.PrefsHelper.getString(this, "apiBaseUrl", "");

        /* Options popup */
        View optionsLayout = View.inflate(this, R.layout.popup_options, null);
        this.optionsList = optionsLayout.findViewById(R.id.lv_options);

        /* Popup window */
        this.optionsPopup = new PopupWindow(optionsLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.optionsPopup.setOutsideTouchable(true);
        this.optionsPopup.setTouchable(true);
        // Focusable so the options list inside the popup can receive remote key events once it is
        // shown.
        this.optionsPopup.setFocusable(true);
        // Screen height in pixels, read once here.
        this.popupHeight = getResources().getDisplayMetrics().heightPixels;

        this.optionsList.setOnKeyListener(new OptionsKeyListener(this));
        this.optionsList.setOnItemClickListener(new FaviconItemClickListener(this));

        this.favoritesGrid = findViewById(R.id.gv_favorites);
        // A transparent selector hides the grid's default highlight drawable.
        this.favoritesGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        this.emptyTitleView = findViewById(R.id.tv_empty_title);
        this.emptySubtitleView = findViewById(R.id.tv_empty_subtitle);
        this.emptyView = findViewById(R.id.empty_view);

        // viewMode is the value loadAlbums passes to queryAlbums.
        viewMode=1;
        this.emptyTitleView.setText("小伙伴！你还没有收藏哦！");
        this.emptySubtitleView.setText("影片收藏");
        this.editMode = Boolean.FALSE;

        this.favoritesGrid.setOnItemSelectedListener(new FavoriteGridSelectedListener(this));
        this.favoritesGrid.setOnItemLongClickListener(new FaviconLongClickListener(this));
        this.favoritesGrid.setOnItemClickListener(new FavoriteGridClickListener(this));

        loadAlbums();
    }

    /**
     * Load data to grid view
     */
    public final void loadAlbums() {
        String username = this.sharedPreferences.getString("userName", null);
        // The null default together with isEmpty treats a missing name and an empty name alike.
        // Either case opens UserActivity and finishes this screen so it is not left behind the
        // login screen.
        if(TextUtils.isEmpty(username)){
            Intent intent=new Intent();
            intent.setClass(this, UserActivity.class);
            startActivity(intent);
            ToastUtil.showToast(context, "请先登录账号", R.drawable.ic_toast);
            finish();
        }else {
            // Each non-empty load builds a new adapter that replaces the old one. An empty or null
            // result shows the empty title and clears any earlier adapter, so stale albums do not
            // remain in the grid.
            this.albums = this.albumDatabase.queryAlbums(this.viewMode);
            if (this.albums != null && this.albums.size() > 0) {
                this.emptyTitleView.setVisibility(View.GONE);
                this.albumAdapter = new AlbumAdapter<>(this, this.albums, this.imageLoader, Boolean.FALSE);
                if (this.favoritesGrid.getVisibility() != View.VISIBLE) {
                    this.favoritesGrid.setVisibility(View.VISIBLE);
                }
                this.favoritesGrid.setAdapter(this.albumAdapter);
            } else {
                this.emptyTitleView.setVisibility(View.VISIBLE);
                if (this.albumAdapter != null) {
                    this.albumAdapter.clearAll();
                    this.albumAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here makes albums added or removed elsewhere show up when the user returns to
        // this screen.
        loadAlbums();
    }
}
