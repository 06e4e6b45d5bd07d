/*
 * Tests the settings screens. Each D-pad row steps through its values in both directions, wrapping
 * at the ends, and its arrow image shows the pressed drawable only while the key is held. A choice
 * must still show after the screen is destroyed and opened again. Further tests check that a
 * wallpaper picked in the grid becomes the window background of screens opened later, that the
 * topic list fills from the stub server or toasts when the request fails, and that a popup adapter
 * row inflates to a TextView.
 */
package media.player.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarimex.sjkj.OtherActivity;
import com.drarimex.sjkj.SettingPlayActivity;
import com.drarimex.sjkj.SettingWallpaperActivity;
import com.drarimex.sjkj.TopicActivity;
import com.drarimex.sjkj.vod.adapter.PopupWindowAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SettingsTest extends AppTest {
    /**
     * getCreatedFromResId is Robolectric's record of the resource a drawable was built from, so
     * images are compared by resource id.
     */
    private static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Presses and lets go of a D-pad key on the row, checking the image while it is down and after. */
    private static void press(TextView row, int keyCode, ImageView image, int pressed, int normal) {
        // The key event goes to the text row itself; the row must swap its arrow image on the down
        // event and restore it on the up event.
        row.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        assertEquals(pressed, imageOf(image));
        row.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        assertEquals(normal, imageOf(image));
    }

    @Test
    public void otherSettingsCycleBothWaysAndAreKept() {
        OtherActivity activity = open(OtherActivity.class);
        // The primary row starts at "开启"; one left and then one right press must bring it back
        // there.
        assertEquals("开启", activity.primaryView.getText().toString());
        press(activity.primaryView, KeyEvent.KEYCODE_DPAD_LEFT, activity.primaryPrevButton, R.drawable.ic_prev_pressed, R.drawable.ic_prev);
        assertEquals("关闭", activity.primaryView.getText().toString());
        press(activity.primaryView, KeyEvent.KEYCODE_DPAD_RIGHT, activity.primaryNextButton, R.drawable.ic_next_pressed, R.drawable.ic_next);
        assertEquals("开启", activity.primaryView.getText().toString());
        // Two left presses must leave the secondary row at "中", and one right press must leave the
        // tertiary row at "关闭"; all three values must reappear after the screen is left and
        // reopened.
        press(activity.secondaryView, KeyEvent.KEYCODE_DPAD_LEFT, activity.secondaryPrevButton, R.drawable.ic_prev_pressed, R.drawable.ic_prev);
        press(activity.secondaryView, KeyEvent.KEYCODE_DPAD_LEFT, activity.secondaryPrevButton, R.drawable.ic_prev_pressed, R.drawable.ic_prev);
        assertEquals("中", activity.secondaryView.getText().toString());
        press(activity.tertiaryView, KeyEvent.KEYCODE_DPAD_RIGHT, activity.tertiaryNextButton, R.drawable.ic_next_pressed, R.drawable.ic_next);
        assertEquals("关闭", activity.tertiaryView.getText().toString());
        leave(activity);
        activity = open(OtherActivity.class);
        assertEquals("开启", activity.primaryView.getText().toString());
        assertEquals("中", activity.secondaryView.getText().toString());
        assertEquals("关闭", activity.tertiaryView.getText().toString());
    }

    @Test
    public void playSettingsCycleBothWaysAndAreKept() {
        SettingPlayActivity activity = open(SettingPlayActivity.class);
        TextView[] rows = {activity.vodPrimaryText, activity.vodAltText, activity.vodThirdText};
        ImageView[] lefts = {activity.primaryLeftButton, activity.altLeftButton, activity.thirdLeftButton};
        ImageView[] rights = {activity.primaryRightButton, activity.altRightButton, activity.thirdRightButton};
        String[][] values = {activity.vodPrimaryValues, activity.vodAltValues, activity.vodThirdValues};
        // Worked case with values [a, b, c]: the row starts at a, left wraps to c, right wraps
        // back to a, and a second right gives b. So every row ends on index 1, which is what
        // reopening must show.
        for (int i = 0; i < 3; i++) {
            assertEquals(values[i][0], rows[i].getText().toString());
            press(rows[i], KeyEvent.KEYCODE_DPAD_LEFT, lefts[i], R.drawable.iciaefeb, R.drawable.bbeeaacc);
            assertEquals(values[i][values[i].length - 1], rows[i].getText().toString());
            press(rows[i], KeyEvent.KEYCODE_DPAD_RIGHT, rights[i], R.drawable.fdfaddad, R.drawable.hacedffe);
            press(rows[i], KeyEvent.KEYCODE_DPAD_RIGHT, rights[i], R.drawable.fdfaddad, R.drawable.hacedffe);
            assertEquals(values[i][1], rows[i].getText().toString());
        }
        leave(activity);
        activity = open(SettingPlayActivity.class);
        assertEquals(activity.vodPrimaryValues[1], activity.vodPrimaryText.getText().toString());
        assertEquals(activity.vodAltValues[1], activity.vodAltText.getText().toString());
        assertEquals(activity.vodThirdValues[1], activity.vodThirdText.getText().toString());
    }

    @Test
    public void chosenWallpaperBacksTheOtherScreensOnceLeft() {
        SettingWallpaperActivity activity = open(SettingWallpaperActivity.class);
        GridView grid = activity.findViewById(R.id.gv_wallpapers);
        // The grid must hold one item per entry of WALLPAPERS; item 2 is clicked, and the toast
        // says the effect shows only after leaving the screen.
        assertEquals(SettingWallpaperActivity.WALLPAPERS.length, grid.getCount());
        grid.performItemClick(null, 2, 2);
        assertEquals("设置成功,退出该界面才能看到效果哦", toastText());
        leave(activity);
        OtherActivity other = open(OtherActivity.class);
        // The background is checked on a new OtherActivity opened after the wallpaper screen is
        // destroyed; the drawable must come from wallpaper_2.
        assertEquals(R.drawable.wallpaper_2, shadowOf(shadowOf(other.getWindow()).getBackgroundDrawable()).getCreatedFromResId());
    }

    @Test
    public void topicListsItsItems() throws Exception {
        // Opened without extras, the topic screen must list the three items the server returns,
        // the first being "专题影片一".
        ListView list = open(TopicActivity.class).findViewById(R.id.lv_topic);
        await(() -> list.getCount() == 3);
        assertEquals("专题影片一", list.getItemAtPosition(0));
    }

    @Test
    public void failedTopicRequestSaysNothingFound() throws Exception {
        // With topicId 99 the request fails, and the screen is expected to toast that nothing was
        // found.
        open(TopicActivity.class, new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class).putExtra("topicId", 99));
        await(() -> "亲，没有搜索到相关内容！".equals(toastText()));
    }

    @Test
    public void popupRowsInflateTheirLayout() {
        // b(3) gives the row layout for position 3; inflated without a parent, it must be a
        // TextView.
        int layout = new PopupWindowAdapter().b(3);
        assertTrue(LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null) instanceof TextView);
    }
}
