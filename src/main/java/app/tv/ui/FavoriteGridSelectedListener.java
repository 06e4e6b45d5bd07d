/*
 * Keeps the activity's lastSelectedPosition equal to the grid position under the D-pad focus.
 */
package app.tv.ui;

import android.view.View;
import android.widget.AdapterView;

import com.drarimex.sjkj.FaviconActivity;

/** The album under the D-pad focus is the one the options act on. */
public final class FavoriteGridSelectedListener implements AdapterView.OnItemSelectedListener {
    public final FaviconActivity activity;

    public FavoriteGridSelectedListener(FaviconActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.lastSelectedPosition = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // -1 marks no selection, since it is never a valid grid position.
        activity.lastSelectedPosition = -1;
    }
}
