/*
 * SQLite helper holding every saved list in one table keyed by an autoincrement _id. Each read or
 * delete filters by type_id, so the lists stay apart. queryAlbums builds Album objects from rows,
 * deleteAlbum removes one album from one list, and clearAlbums empties a list.
 */
package app.tv.ui.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drarimex.sjkj.vod.db.Album;

import java.util.ArrayList;

/** The saved albums, one table for history (0), favourites (1) and binge (2). */
public class AlbumDatabase extends SQLiteOpenHelper {
    public static final String NAME = "album.db";
    public static final String TABLE = "album";

    public AlbumDatabase(Context context) {
        // The version is 1, and onUpgrade does nothing, so raising the version leaves the table as
        // it is.
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, album_id TEXT NOT NULL,"
                + " album_type INTEGER NOT NULL, type_id INTEGER NOT NULL, title TEXT, pic TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The albums of one type, newest first. */
    public ArrayList<Album> queryAlbums(int typeId) {
        ArrayList<Album> albums = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"album_id", "album_type", "type_id", "title", "pic"},
                "type_id = ?", new String[]{String.valueOf(typeId)}, null, null, "_id DESC")) {
            while (cursor.moveToNext()) {
                // The column indexes follow the projection above: album_id, album_type, type_id,
                // title, pic.
                albums.add(new Album(cursor.getString(0), cursor.getInt(1), cursor.getInt(2), cursor.getString(3), cursor.getString(4)));
            }
        }
        return albums;
    }

    public void deleteAlbum(String albumId, int albumType, int typeId) {
        // All three values must match, so the same album id under another album_type or list is
        // kept.
        getWritableDatabase().delete(TABLE, "album_id = ? AND album_type = ? AND type_id = ?",
                new String[]{albumId, String.valueOf(albumType), String.valueOf(typeId)});
    }

    public void clearAlbums(int typeId) {
        getWritableDatabase().delete(TABLE, "type_id = ?", new String[]{String.valueOf(typeId)});
    }
}
