/*
 * Tests the to-collect list against the server through the pull-to-refresh stub. A drag up at the
 * end loads one more entry, and a drag down at the top reloads the first page of ten. A plate
 * search narrows the list and shows the empty view when nothing matches, and the delete icon
 * clears the search.
 */
package com.ellator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ellator.Entity.ForCollection;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class ForCollectionActivityTest extends OilsTest {

    /** Drags a finger over the pull-to-refresh list from one height to another. */
    static void drag(View list, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        // All three events share one down time and x and differ only in y; the stub compares the
        // up's y with the down's.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Lets the answer's one-second onRefreshComplete run, and the list lay out. */
    static void settle() {
        // Runs two seconds of looper time, past the one-second delay, so the loading header or
        // footer is hidden before the next drag; the stub ignores drags while either shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void pullUpAppendsNextPageAndPullDownReloadsFirst() throws Exception {
        signIn();
        ForCollectionActivity activity = Robolectric.buildActivity(ForCollectionActivity.class).setup().get();
        View list = activity.findViewById(R.id.listview);
        ListView listView = listOf(activity);
        waitFor(() -> listView.getAdapter().getCount() == 10);
        settle();

        // At the last row the list can no longer scroll down, which the stub needs before it
        // accepts a pull up.
        listView.setSelection(9);
        settle();
        drag(list, 400, 100);
        // The second page holds one entry, making eleven; the one at index 10 costs 231.
        waitFor(() -> listView.getAdapter().getCount() == 11);
        assertEquals(231.0, ((ForCollection) listView.getAdapter().getItem(10)).getD_consume_amount(), 0.001);
        settle();

        listView.setSelection(0);
        settle();
        drag(list, 100, 400);
        waitFor(() -> listView.getAdapter().getCount() == 10);
        assertEquals("京A12345", ((ForCollection) listView.getAdapter().getItem(0)).getNvc_car_plate_number());
    }

    @Test
    public void searchesByPlateClearsAndShowsEmptyView() throws Exception {
        signIn();
        ForCollectionActivity activity = Robolectric.buildActivity(ForCollectionActivity.class).setup().get();
        ListView listView = listOf(activity);
        EditText search = (EditText) activity.findViewById(R.id.et_search_content);
        View delete = activity.findViewById(R.id.img_delete);
        waitFor(() -> listView.getAdapter().getCount() == 10);

        search.setText("京A");
        assertEquals(View.VISIBLE, delete.getVisibility());
        activity.findViewById(R.id.img_search).performClick();
        waitFor(() -> listView.getAdapter().getCount() == 1);
        assertEquals("京A12345", ((ForCollection) listView.getAdapter().getItem(0)).getNvc_car_plate_number());

        search.setText("粤Z");
        activity.findViewById(R.id.img_search).performClick();
        waitFor(() -> listView.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, listView.getEmptyView().getVisibility());

        delete.performClick();
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, delete.getVisibility());
    }
}
