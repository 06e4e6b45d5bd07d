package app.tv.ui;

import android.view.View;
import android.widget.AdapterView;

import com.drarimex.sjkj.FaviconActivity;

/**
 * A click on an album opens the same options as a long press (the player is not part of this
 * app), through the grid's own long-click listener.
 */
public final class FavoriteGridClickListener implements AdapterView.OnItemClickListener {
    public final FaviconActivity activity;

    public FavoriteGridClickListener(FaviconActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.favoritesGrid.getOnItemLongClickListener().onItemLongClick(parent, view, position, id);
    }
}
