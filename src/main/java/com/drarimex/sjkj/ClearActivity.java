/*
 * Wires the three clear buttons of its layout to their listeners, each given this activity so it
 * can reach the AlbumDatabase held in cleaner.
 */
package com.drarimex.sjkj;

import android.os.Bundle;

import app.listener.ClearAllClickListener;
import app.listener.ClearHistoryClickListener;
import app.listener.CustomChannelClearClickListener;
import app.tv.ui.data.db.AlbumDatabase;

import media.player.tv.R;

/** Clears saved albums: the history, everything, or custom channels. */
public class ClearActivity extends BaseActivity {
    public AlbumDatabase cleaner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear);
        // The database is created before any listener is attached, so no button click can find
        // cleaner null.
        this.cleaner = new AlbumDatabase(this);
        findViewById(R.id.btn_clear_history).setOnClickListener(new ClearHistoryClickListener(this));
        findViewById(R.id.btn_clear_all).setOnClickListener(new ClearAllClickListener(this));
        findViewById(R.id.btn_clear_channel).setOnClickListener(new CustomChannelClearClickListener(this));
    }
}
