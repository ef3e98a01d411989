/*
 * Robolectric tests that drive MainActivity through its tabs, the detail screen and the settings
 * rows. Every helper acts and then idles the main looper, so posted work such as fragment commits
 * and list layout has run before anything is asserted. The search and detail tests reuse start,
 * clickRow and openDatabaseFiles. Within one test the files directory is shared, so a second start
 * skips the copy and sees favourites written earlier.
 */
package com.gallevia.gaozhongshici;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gallevia.gaozhongshici.ui.PrivaryActivity;
import com.gallevia.gaozhongshici.ui.dashboard.FavoriteFragment;
import com.gallevia.gaozhongshici.ui.home.HomeFragment;
import com.gallevia.gaozhongshici.ui.notifications.SettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup takes the activity through create, start and resume; idling then runs the fragment
     * commit that onClick(mHome) posted, so Home is showing on return.
     */
    static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scrolling first makes the holder for position bound; findViewHolderForAdapterPosition
     * returns null for an unbound position, and this line would then throw.
     */
    static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * getNextStartedActivity hands back the recorded intent and removes it from the queue, or
     * returns null if the tap started nothing; the target activity is not launched.
     */
    static Intent clickRow(Activity activity, int position) {
        row(activity, position).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Counts this process's open file descriptors on the app's data.db3, so a database left open shows. */
    static int openDatabaseFiles(Context context) throws IOException {
        // toRealPath resolves links, so the result compares equal to the absolute targets that the
        // descriptor links name; it throws if the file has not been copied yet.
        Path database = new File(context.getFilesDir(), "data.db3").toPath().toRealPath();
        int count = 0;
        try (DirectoryStream<Path> descriptors = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path descriptor : descriptors) {
                try {
                    // Each entry in /proc/self/fd links to the file it has open; an entry closed
                    // between listing and reading throws and is skipped.
                    count += Files.readSymbolicLink(descriptor).equals(database) ? 1 : 0;
                } catch (IOException closedMeanwhile) {
                }
            }
        }
        return count;
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void homeListsShippedRowsAndEachTabShowsItsFragment() throws IOException {
        MainActivity activity = start().get();
        // Zero means the Home screen has not left data.db3 open after showing its rows.
        assertEquals(0, openDatabaseFiles(activity));
        assertTrue(new File(activity.getFilesDir(), "data.db3").exists());
        assertTrue(shown(activity) instanceof HomeFragment);
        assertTrue(activity.findViewById(R.id.tab_home).isSelected());
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // The shipped database is expected to give five rows, and position 3, the fourth, is the
        // Ci by Su Shi checked next.
        assertEquals(5, list.getAdapter().getItemCount());
        // Only prints the titles; nothing here is asserted.
        for (int i = 0; i < 5; i++) {
            System.out.println(((TextView) row(activity, i).findViewById(R.id.article_title)).getText());
        }
        View row = row(activity, 3);
        assertEquals("念奴娇·赤壁怀古", ((TextView) row.findViewById(R.id.article_title)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.article_content)).getText().toString().startsWith("大江东去，浪淘尽"));

        click(activity, R.id.tab_favorite);
        assertTrue(shown(activity) instanceof FavoriteFragment);
        assertTrue(activity.findViewById(R.id.tab_favorite).isSelected());
        assertFalse(activity.findViewById(R.id.tab_home).isSelected());
        click(activity, R.id.tab_setting);
        assertTrue(shown(activity) instanceof SettingFragment);
        assertTrue(activity.findViewById(R.id.tab_setting).isSelected());
        assertFalse(activity.findViewById(R.id.tab_favorite).isSelected());
    }

    @Test
    public void favouritesTabIsEmptyUntilRowsAreStarredThenListsThem() {
        ActivityController<MainActivity> main = start();
        MainActivity activity = main.get();
        // The detail screens are not launched here; the intents are kept so they can be started by
        // hand once the empty state has been checked.
        Intent first = clickRow(activity, 0);
        Intent third = clickRow(activity, 2);
        click(activity, R.id.tab_favorite);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.historyEmpty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rv_list).getVisibility());

        // Each detail screen is built from a captured intent and its star is tapped, writing the
        // flag into the shared data.db3.
        Robolectric.buildActivity(WenyanwenActivity.class, first).setup().get().findViewById(R.id.btn_favorite).performClick();
        Robolectric.buildActivity(WenyanwenActivity.class, third).setup().get().findViewById(R.id.btn_favorite).performClick();
        // The pause and resume cycle is what the test relies on to make the Favourites tab read
        // the database again.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, activity.findViewById(R.id.historyEmpty).getVisibility());
        RecyclerView list = activity.findViewById(R.id.rv_list);
        TitleAdapter adapter = (TitleAdapter) list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        // Rows 0 and 2 were starred, and they are expected back in that order.
        assertEquals("劝学（节选）", adapter.getItemInfoByPosition(0).getTitle());
        assertEquals("蜀相", adapter.getItemInfoByPosition(1).getTitle());
        // The second favourite, from home row 2, carries id 3 in its detail intent.
        assertEquals(3, clickRow(activity, 1).getIntExtra("id", 0));

        // A fresh activity reuses the file already copied, so the two flags are still there.
        MainActivity restarted = start().get();
        click(restarted, R.id.tab_favorite);
        assertEquals(2, ((RecyclerView) restarted.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }

    @Test
    public void settingRowsStartRateMailAndPrivacyIntents() {
        MainActivity activity = start().get();
        click(activity, R.id.tab_setting);

        activity.findViewById(R.id.setting_rate_app).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.gallevia.gaozhongshici", rate.getDataString());

        activity.findViewById(R.id.setting_contact_us).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The contact row starts a chooser, and the mail intent travels inside it as EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + Tools.emailAddress, mail.getDataString());
        assertEquals(activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        activity.findViewById(R.id.setting_privary).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // Only the scheme of the privacy link is checked.
        assertTrue(privacy.getDataString().startsWith("https://"));

        PrivaryActivity screen = Robolectric.buildActivity(PrivaryActivity.class).setup().get();
        screen.findViewById(R.id.setting_close_button_id).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bannerShowsWhenUnpaidAndHidesWithinThePaidHalfHour() {
        TextView banner = start().get().findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("广告", banner.getText().toString());

        Context context = banner.getContext().getApplicationContext();
        // The value is in seconds, one minute before now; commit writes synchronously, so the next
        // start already sees it.
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putLong("time", System.currentTimeMillis() / 1000 - 60).commit();
        assertEquals(View.GONE, start().get().findViewById(R.id.adView).getVisibility());
    }
}
