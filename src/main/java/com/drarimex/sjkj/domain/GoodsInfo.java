/*
 * An immutable value holding a package's id, name and price exactly as given at construction;
 * nothing here checks or rounds the double price.
 */
package com.drarimex.sjkj.domain;

/** A membership package from the about reply. */
public class GoodsInfo {
    private final int gid;
    private final String gname;
    private final double gmoney;

    public GoodsInfo(int gid, String gname, double gmoney) {
        this.gid = gid;
        this.gname = gname;
        this.gmoney = gmoney;
    }

    public int getGid() {
        return gid;
    }

    public String getGname() {
        return gname;
    }

    public double getGmoney() {
        return gmoney;
    }
}
