/*
 * Handles the two rows of the binge screen's options popup. Position 0 deletes the album at the
 * activity's lastSelectedPosition, and position 1 clears every album stored for the current
 * viewMode. Each path updates the database first, then the adapter's list, and then refreshes the
 * view. Each path ends by resetting lastSelectedPosition to -1 and closing the popup. The
 * selection index is shared activity state set elsewhere, and it must index activity.albums.
 */
package app.listener;

import android.view.View;
import android.widget.AdapterView;

import com.drarimex.sjkj.BingeActivity;
import com.drarimex.sjkj.vod.db.Album;

import java.util.List;

import jhaebcdj.ghjafbek.jfgehebl.R;

import app.tv.ui.adapter.AlbumAdapter;
import app.listener.util.ToastUtil;

public class BingeItemClickListener implements AdapterView.OnItemClickListener {

    public final BingeActivity activity;

    public BingeItemClickListener(BingeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Album selectedAlbum = null;
        // -1 means nothing is selected. Any other value is used directly as an index into
        // activity.albums, so it must be inside that list.
        if (activity.lastSelectedPosition != -1) {
            selectedAlbum = activity.albums.get(activity.lastSelectedPosition);
        }
        switch (position) {
            case 0://删除
                if (selectedAlbum != null) {
                    activity.albumDatabase.deleteAlbum(selectedAlbum.getAlbumId(), selectedAlbum.getAlbumType(), selectedAlbum.getTypeId());
                    // Reloads activity.albums from the database for the deleted album's typeId, so
                    // the activity's list no longer holds it.
                    activity.albums = activity.albumDatabase.queryAlbums(selectedAlbum.getTypeId());
                    AlbumAdapter adapter = activity.albumAdapter;
                    List<Album> items = adapter.items;
                    // The adapter keeps its own list, which is trimmed separately. The size check
                    // prevents an out-of-range remove: index 3 is removed only when the list holds
                    // at least 4 items.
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
                // This query only decides between clearing the adapter and showing the
                // nothing-to-clear toast. The database rows for viewMode are cleared below in
                // either case.
                activity.albums = activity.albumDatabase.queryAlbums(activity.viewMode);
                if (activity.albums != null && activity.albums.size() > 0) {
                    activity.albumAdapter.clearAll();
                    activity.albumAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(activity, "已经没有影片可以清除啦", R.drawable.abjfbect);
                }
                activity.albumDatabase.clearAlbums(activity.viewMode);
                // Resetting the selection stops a later delete from indexing a list that has just
                // been emptied.
                activity.lastSelectedPosition = -1;
                if (activity.optionsPopup.isShowing()) {
                    activity.optionsPopup.dismiss();
                }
                break;
        }
    }
}
