/*
 * Robolectric test that reaches the search screen from MainActivity, runs three searches and opens
 * one result. Each search fills the box, taps the button and idles before reading the adapter,
 * which is replaced on every search.
 */
package com.gallevia.gaozhongshici;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private static TitleAdapter search(SearchActivity activity, String words) {
        ((EditText) activity.findViewById(R.id.search_text)).setText(words);
        activity.findViewById(R.id.btn_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (TitleAdapter) ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter();
    }

    @Test
    public void findsByTitleOrAuthorAndOpensAResult() {
        // Starting MainActivity first copies data.db3 into place and supplies the search button to
        // tap.
        MainActivity main = MainActivityTest.start().get();
        main.findViewById(R.id.btn_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the intent, so the search screen is built from it here.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        TitleAdapter adapter = search(activity, "赤壁");
        assertEquals(1, adapter.getItemCount());
        assertEquals("念奴娇·赤壁怀古", adapter.getItemInfoByPosition(0).getTitle());

        adapter = search(activity, "杜甫");
        // The author search is expected to give two rows, and the second carries id 3, the same
        // row the favourites test opens.
        assertEquals(2, adapter.getItemCount());
        assertEquals("蜀相", adapter.getItemInfoByPosition(1).getTitle());
        Intent detail = MainActivityTest.clickRow(activity, 1);
        assertEquals(WenyanwenActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("id", 0));

        // A search with no match leaves an adapter with zero rows rather than none.
        assertEquals(0, search(activity, "李清照").getItemCount());
    }
}
