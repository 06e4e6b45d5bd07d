/*
 * Supplies a recycler list of VodUrl items through the common adapter base, giving every row one
 * fixed layout.
 */
package com.drarimex.sjkj.vod.adapter;

import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.drarimex.sjkj.vod.domain.VodUrl;

import jhaebcdj.ghjafbek.jfgehebl.R;

public class PopupWindowAdapter extends CommonRecyclerAdapter<VodUrl> {


    // Layout used for each item row
    @Override
    public int b(int position) {
        // Position is ignored, so all rows share this one layout resource.
        return R.layout.iajecfab;
    }

}
