package com.drarimex.sjkj.vod.domain;

/** A row of the play-source popup (PopupWindowAdapter); nothing reads its members yet. */
public class VodUrl {
}
