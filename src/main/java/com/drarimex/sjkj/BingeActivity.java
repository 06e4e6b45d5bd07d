package com.drarimex.sjkj;

import android.os.Bundle;

import app.listener.BingeItemClickListener;
import app.listener.BingeLongClickListener;

/** As the favourites screen, for the type-2 albums, with its own option listeners. */
public class BingeActivity extends FaviconActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewMode = 2;
        this.emptyTitleView.setText("小伙伴！你还没有追剧哦！");
        this.emptySubtitleView.setText("我的追剧");
        this.optionsList.setOnItemClickListener(new BingeItemClickListener(this));
        this.favoritesGrid.setOnItemLongClickListener(new BingeLongClickListener(this));
    }
}
