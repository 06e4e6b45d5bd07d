/*
 * Holds one saved album row unchanged: its string id, two integer kinds, title and picture URL.
 * Values are stored as given, null included, and only read back through the getters.
 */
package com.drarimex.sjkj.vod.db;

/** A saved album: typeId 0 history, 1 favourites, 2 binge. */
public class Album {
    private final String albumId;
    private final int albumType;
    private final int typeId;
    private final String title;
    private final String pic;

    public Album(String albumId, int albumType, int typeId, String title, String pic) {
        this.albumId = albumId;
        this.albumType = albumType;
        this.typeId = typeId;
        this.title = title;
        this.pic = pic;
    }

    public String getAlbumId() {
        return albumId;
    }

    public int getAlbumType() {
        return albumType;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }
}
