/*
 * Robolectric tests of the detail screen, always opened by tapping a row on a freshly started
 * MainActivity so the real intent is used. They check the six content tabs, the favourite flag in
 * the database together with its icon, and the fallback when no intent is given, and they assert
 * that no handle on data.db3 is left open.
 */
package com.gallevia.gaozhongshici;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class WenyanwenActivityTest {

    /**
     * Order matters: starts in the first test gives the expected opening text for the tab at the
     * same index.
     */
    private static final int[] TABS = {R.id.btn_yuanwen, R.id.btn_fanyi, R.id.btn_zhushi, R.id.btn_shangxi, R.id.btn_beijing, R.id.btn_zuozhe};

    private static WenyanwenActivity open(int position) {
        Intent intent = MainActivityTest.clickRow(MainActivityTest.start().get(), position);
        assertEquals(WenyanwenActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WenyanwenActivity.class, intent).setup().get();
    }

    private static String text(WenyanwenActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertOnlySelected(WenyanwenActivity activity, int tab) {
        for (int id : TABS) {
            // Passes only if exactly the given tab is selected and the other five are not.
            assertEquals(id == tab, activity.findViewById(id).isSelected());
        }
    }

    @Test
    public void rowOpensItsDetailAndEachTabShowsItsColumn() throws IOException {
        WenyanwenActivity activity = open(1);
        assertEquals(0, MainActivityTest.openDatabaseFiles(activity));
        assertEquals("登高", text(activity, R.id.tag_name_text));
        assertTrue(text(activity, R.id.content_layout).startsWith("    风急天高猿啸哀"));
        assertOnlySelected(activity, R.id.btn_yuanwen);
        String[] starts = {"    风急天高猿啸哀", "    风急天高，猿猴", "渚：水中的小洲", "    前四句写登高", "    诗作于唐代宗", "    杜甫（712"};
        // Walking from last to first means the default first tab is also tapped after another tab
        // has been selected.
        for (int i = TABS.length - 1; i >= 0; i--) {
            activity.findViewById(TABS[i]).performClick();
            assertOnlySelected(activity, TABS[i]);
            assertTrue(text(activity, R.id.content_layout).startsWith(starts[i]));
        }

        activity = open(3);
        assertEquals("念奴娇·赤壁怀古", text(activity, R.id.tag_name_text));
        assertTrue(text(activity, R.id.content_layout).startsWith("    大江东去，浪淘尽"));
        activity.findViewById(R.id.btn_zhushi).performClick();
        assertTrue(text(activity, R.id.content_layout).startsWith("淘：冲洗。"));
    }

    @Test
    public void favouriteButtonFlipsTheFlagAndTheIcon() throws IOException {
        WenyanwenActivity activity = open(4);
        ImageView favorite = activity.findViewById(R.id.btn_favorite);
        int[] icons = {R.drawable.menu_no_favorite, R.drawable.menu_favorited};
        // Flag 1 is checked first: the icon starts as not favourited, the tap sets the column to 1
        // and shows the favourited icon, and the second pass reverses both.
        for (int flag : new int[]{1, 0}) {
            assertEquals(icons[1 - flag], shadowOf(favorite.getDrawable()).getCreatedFromResId());
            favorite.performClick();
            // Home position 4 carries id 5; the column is read without moving the cursor, so the
            // test relies on it already being on that row.
            Cursor cursor = Tools.searchCursorById(activity, 5);
            assertEquals(flag, cursor.getInt(cursor.getColumnIndex("favorite")));
            cursor.close();
            assertEquals(icons[flag], shadowOf(favorite.getDrawable()).getCreatedFromResId());
        }
        assertEquals(0, MainActivityTest.openDatabaseFiles(activity));
    }

    @Test
    public void missingIdFallsBackToRowOneAndBackFinishes() {
        // Run only so that data.db3 is copied before the detail screen opens.
        MainActivityTest.start();
        // Built with no intent, the screen is expected to show 劝学（节选）, the title found at home row
        // 0.
        WenyanwenActivity activity = Robolectric.buildActivity(WenyanwenActivity.class).setup().get();
        assertEquals("劝学（节选）", text(activity, R.id.tag_name_text));
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
