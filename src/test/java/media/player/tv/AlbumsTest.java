/*
 * Robolectric tests of the three album lists, their options popup and the clear screen, run
 * against the real AlbumDatabase of the test application. Rows are inserted straight into
 * AlbumDatabase.TABLE, screens are opened through inherited helpers, and results are checked
 * through the activities' public fields and the database's queryAlbums.
 */
package media.player.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.view.KeyEvent;
import android.view.View;

import app.tv.ui.data.db.AlbumDatabase;

import com.drarimex.sjkj.BingeActivity;
import com.drarimex.sjkj.ClearActivity;
import com.drarimex.sjkj.FaviconActivity;
import com.drarimex.sjkj.HistoryActivity;
import com.drarimex.sjkj.UserActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AlbumsTest extends AppTest {
    /**
     * Indexed by type id, so SCREENS[t] is the list whose viewMode is t, as
     * eachListShowsItsOwnAlbumsOrTheEmptyText asserts.
     */
    private static final Class<?>[] SCREENS = {HistoryActivity.class, FaviconActivity.class, BingeActivity.class};

    private AlbumDatabase db;

    private AlbumDatabase db() {
        if (db == null) {
            db = new AlbumDatabase(RuntimeEnvironment.getApplication());
        }
        return db;
    }

    /** Two albums of each type, put in through the table, as the screens that add them would. */
    private void addAlbums() {
        // Six rows with ids a00, a01, a10, a11, a20 and a21, so each type holds two and the second
        // one inserted ends in 1.
        for (int type = 0; type < 3; type++) {
            for (int i = 0; i < 2; i++) {
                ContentValues row = new ContentValues();
                row.put("album_id", "a" + type + i);
                row.put("album_type", 1);
                row.put("type_id", type);
                row.put("title", "影片" + type + i);
                row.put("pic", "http://127.0.0.1:18089/img/a" + type + i + ".png");
                db().getWritableDatabase().insert(AlbumDatabase.TABLE, null, row);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private FaviconActivity openList(int type) {
        // The unchecked cast holds because every entry of SCREENS is FaviconActivity or a subclass
        // of it.
        return open((Class<FaviconActivity>) SCREENS[type]);
    }

    @Test
    public void favouritesAskForLoginFirst() {
        prefs().edit().remove("userName").commit();
        FaviconActivity activity = open(FaviconActivity.class);
        assertEquals(UserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录账号", toastText());
    }

    @Test
    public void eachListShowsItsOwnAlbumsOrTheEmptyText() {
        loggedIn("0");
        addAlbums();
        // Type 2 is emptied before the screens open, so the loop checks two filled lists and the
        // last line checks the empty one.
        db().clearAlbums(2);
        for (int type = 0; type < 2; type++) {
            FaviconActivity activity = openList(type);
            assertEquals(type, activity.viewMode);
            assertEquals(2, activity.favoritesGrid.getAdapter().getCount());
            assertEquals("影片" + type + "1", activity.albums.get(0).getTitle());
            assertEquals(View.GONE, activity.emptyTitleView.getVisibility());
        }
        assertEquals(View.VISIBLE, openList(2).emptyTitleView.getVisibility());
    }

    @Test
    public void optionsDeleteChosenAlbumAndClearOnlyTheirType() {
        loggedIn("0");
        addAlbums();
        for (int type = 0; type < 3; type++) {
            FaviconActivity activity = openList(type);
            // The list shows the later insert first, so position 1 holds the album ending in 0,
            // and deleting it leaves the one ending in 1, as the next asserts check.
            activity.favoritesGrid.getOnItemLongClickListener().onItemLongClick(activity.favoritesGrid, null, 1, 1);
            assertTrue(activity.optionsPopup.isShowing());
            assertEquals("删除", activity.optionsList.getAdapter().getItem(0));
            assertEquals("全部清空", activity.optionsList.getAdapter().getItem(1));
            activity.optionsList.performItemClick(null, 0, 0);
            assertFalse(activity.optionsPopup.isShowing());
            assertEquals(1, db().queryAlbums(type).size());
            assertEquals("a" + type + "1", db().queryAlbums(type).get(0).getAlbumId());
            assertEquals(1, activity.albumAdapter.getCount());

            // A second delete with nothing selected only shows a toast. Clear-all then empties
            // this type while the higher types keep their two rows; lower types were already
            // emptied by earlier iterations.
            activity.optionsList.performItemClick(null, 0, 0);
            assertEquals("您还没有选中删除的影片", toastText());
            activity.optionsList.performItemClick(null, 1, 1);
            assertEquals(0, db().queryAlbums(type).size());
            assertEquals(0, activity.albumAdapter.getCount());
            for (int other = type + 1; other < 3; other++) {
                assertEquals(2, db().queryAlbums(other).size());
            }
            activity.optionsList.performItemClick(null, 1, 1);
            assertEquals("已经没有影片可以清除啦", toastText());
        }
    }

    @Test
    public void gridClickSelectionAndBackKeyDriveTheOptions() {
        loggedIn("0");
        addAlbums();
        FaviconActivity activity = open(FaviconActivity.class);
        // Selecting through the listener sets lastSelectedPosition; a click then opens the popup
        // and moves the position to the clicked item.
        activity.favoritesGrid.getOnItemSelectedListener().onItemSelected(activity.favoritesGrid, null, 1, 1);
        assertEquals(1, activity.lastSelectedPosition);
        activity.favoritesGrid.performItemClick(null, 0, 0);
        assertTrue(activity.optionsPopup.isShowing());
        assertEquals(0, activity.lastSelectedPosition);
        pass(0);
        activity.optionsList.requestFocus();
        // Releasing back on the focused options list closes the popup; onNothingSelected then
        // resets the position to -1.
        activity.optionsList.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.optionsPopup.isShowing());
        activity.favoritesGrid.getOnItemSelectedListener().onNothingSelected(activity.favoritesGrid);
        assertEquals(-1, activity.lastSelectedPosition);
    }

    @Test
    public void clearScreenClearsHistoryOrEverything() {
        // No login is set up here, so the clear screen opens without the login check the
        // favourites screen makes.
        addAlbums();
        ClearActivity activity = open(ClearActivity.class);
        // Per the assertions, the history button empties only type 0 and the channel button leaves
        // every album row in place.
        activity.findViewById(R.id.btn_clear_history).performClick();
        assertEquals(0, db().queryAlbums(0).size());
        assertEquals(2, db().queryAlbums(1).size());
        assertEquals("追剧记录清理成功", toastText());
        activity.findViewById(R.id.btn_clear_channel).performClick();
        assertEquals("自定义频道清理暂不可用", toastText());
        assertEquals(2, db().queryAlbums(2).size());
        activity.findViewById(R.id.btn_clear_all).performClick();
        for (int type = 0; type < 3; type++) {
            assertEquals(0, db().queryAlbums(type).size());
        }
        assertEquals("全部清理干净啦O(∩_∩)O", toastText());
    }
}
