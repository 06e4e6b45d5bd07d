/*
 * Handles the two rows of the favicon screen's options popup. Row 0 deletes the selected album,
 * and row 1 wipes every album of the activity's viewMode. The database is changed first, then the
 * AlbumAdapter's own list, followed by notifyDataSetChanged. Both rows end by resetting
 * lastSelectedPosition to -1 and dismissing the popup. The index is set elsewhere on the activity
 * and is read here as a position in activity.albums.
 */
package app.listener;

import android.view.View;
import android.widget.AdapterView;

import com.drarimex.sjkj.FaviconActivity;
import com.drarimex.sjkj.vod.db.Album;

import java.util.List;

import jhaebcdj.ghjafbek.jfgehebl.R;

import app.tv.ui.adapter.AlbumAdapter;
import app.listener.util.ToastUtil;

public class FaviconItemClickListener implements AdapterView.OnItemClickListener {

    public final FaviconActivity activity;

    public FaviconItemClickListener(FaviconActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Album selectedAlbum = null;
        // A value of -1 leaves selectedAlbum null, which sends a delete to the no-selection toast.
        // Any other value must be a valid index into activity.albums.
        if (activity.lastSelectedPosition != -1) {
            selectedAlbum = activity.albums.get(activity.lastSelectedPosition);
        }
        switch (position) {
            case 0://删除
                if (selectedAlbum != null) {
                    activity.albumDatabase.deleteAlbum(selectedAlbum.getAlbumId(), selectedAlbum.getAlbumType(), selectedAlbum.getTypeId());
                    // Re-queries by the deleted album's typeId so that activity.albums matches the
                    // database after the delete.
                    activity.albums = activity.albumDatabase.queryAlbums(selectedAlbum.getTypeId());
                    AlbumAdapter adapter = activity.albumAdapter;
                    List<Album> items = adapter.items;
                    // Removes the same position from the adapter's separate list only when it
                    // exists. For example, position 2 with two items is skipped.
                    if (items != null && items.size() > activity.lastSelectedPosition) {
                        adapter.items.remove(activity.lastSelectedPosition);
                    }
                    activity.albumAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(activity, "您还没有选中删除的影片", R.drawable.bbccbica);
                }
                activity.lastSelectedPosition = -1;
                if (activity.optionsPopup.isShowing()) {
                    activity.optionsPopup.dismiss();
                }
                break;
            case 1://清空
                // The result only chooses between emptying the adapter and showing the
                // nothing-to-clear toast. clearAlbums below runs regardless.
                activity.albums = activity.albumDatabase.queryAlbums(activity.viewMode);
                if (activity.albums != null && activity.albums.size() > 0) {
                    activity.albumAdapter.clearAll();
                    activity.albumAdapter.notifyDataSetChanged();
                } else {

                    ToastUtil.showToast(activity, "已经没有影片可以清除啦", R.drawable.abjfbect);
                }
                activity.albumDatabase.clearAlbums(activity.viewMode);
                // The old index would point into an emptied list, so the selection is reset on
                // both paths.
                activity.lastSelectedPosition = -1;
                if (activity.optionsPopup.isShowing()) {
                    activity.optionsPopup.dismiss();
                }
                break;
        }
    }
}
