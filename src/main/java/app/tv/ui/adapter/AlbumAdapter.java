/*
 * Adapter over a list whose elements getView casts to Album. Cells reuse convertView when one is
 * given, and each poster URL is loaded through the loader passed in.
 */
package app.tv.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarimex.sjkj.vod.db.Album;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import media.player.tv.R;

/**
 * Grid cells of saved albums: the poster through Universal Image Loader and the title. The edit-mode
 * flag is taken for the callers' sake; no cell looks different in it yet.
 */
public class AlbumAdapter<T> extends BaseAdapter {
    public List<T> items;
    private final Context context;
    private final ImageLoader imageLoader;

    public AlbumAdapter(Context context, List<T> items, ImageLoader imageLoader, Boolean editMode) {
        this.context = context;
        this.items = items;
        this.imageLoader = imageLoader;
    }

    public void clearAll() {
        // Empties the caller's own list object, since items holds that same reference.
        items.clear();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_album, parent, false);
        // An element that is not an Album throws ClassCastException here, whatever T is.
        Album album = (Album) getItem(position);
        ((TextView) view.findViewById(R.id.tv_album_title)).setText(album.getTitle());
        ImageView poster = view.findViewById(R.id.iv_album_pic);
        // A reused cell passes the same ImageView again with the new URL; Universal Image Loader
        // ties each load to its view.
        imageLoader.displayImage(album.getPic(), poster);
        return view;
    }
}
