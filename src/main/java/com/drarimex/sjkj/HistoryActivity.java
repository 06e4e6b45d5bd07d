package com.drarimex.sjkj;

import android.os.Bundle;

import app.listener.HistoryItemClickListener;
import app.listener.HistoryLongClickListener;

/** As the favourites screen, for the type-0 albums, with its own option listeners. */
public class HistoryActivity extends FaviconActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewMode = 0;
        this.emptyTitleView.setText("小伙伴！你还没有观看记录哦！");
        this.emptySubtitleView.setText("观看历史");
        this.optionsList.setOnItemClickListener(new HistoryItemClickListener(this));
        this.favoritesGrid.setOnItemLongClickListener(new HistoryLongClickListener(this));
    }
}
