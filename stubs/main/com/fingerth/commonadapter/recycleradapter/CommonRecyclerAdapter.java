package com.fingerth.commonadapter.recycleradapter;

/**
 * Stand-in for the CommonAdapter library's recycler adapter, which no registry here serves: only
 * the member this app calls, the row layout for a position.
 */
public abstract class CommonRecyclerAdapter<T> {
    /** The layout resource of the row at the given position. */
    public abstract int b(int position);
}
