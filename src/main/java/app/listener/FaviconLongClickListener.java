/*
 * Handles a long press on a favorites item when the activity is not in edit mode. It saves the
 * position and shows an options popup listing delete and clear-all. The popup gets a new adapter
 * every time and is sized to the sm_350 dimension and popupHeight.
 */
package app.listener;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.drarimex.sjkj.FaviconActivity;
import com.drarimex.sjkj.UserActivity;

import java.util.ArrayList;

import app.resources.R;

public class FaviconLongClickListener implements AdapterView.OnItemLongClickListener {
    public final FaviconActivity activity;

    public FaviconLongClickListener(FaviconActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!activity.editMode) {  // 非编辑模式才响应长按
            // Set before checking optionsPopup, so the pressed position is kept even if the popup
            // is null.
            activity.lastSelectedPosition = position;
            if (activity.optionsPopup != null) {
                // 准备选项列表数据
                ArrayList<String> options = new ArrayList<String>();
                options.add("删除");
                options.add("全部清空");

                // 设置选项适配器
                activity.optionsAdapter = new UserActivity.OptionsAdapter(activity, options);
                activity.optionsList.setAdapter(activity.optionsAdapter);

                // 设置动画和位置
                activity.optionsPopup.setAnimationStyle(R.style.AnimationMenu);
                activity.optionsPopup.showAtLocation(activity.emptyView, Gravity.TOP | Gravity.RIGHT, 0, 0);
                // The popup is first shown at the top-right of emptyView's window, then resized in
                // place with zero offsets.
                activity.optionsPopup.update(0, 0, activity.getResources().getDimensionPixelSize(R.dimen.sm_350), activity.popupHeight);
            }
        }
        // True is returned in every case, so the press is consumed even in edit mode and no normal
        // click fires.
        return true;
    }
}
