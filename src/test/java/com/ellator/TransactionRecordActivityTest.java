/*
 * Tests the paid-charges list as station 7. It starts with three entries, and each filter result
 * is then handed back as the filter screen would return it, narrowing the list through the server.
 * A month leaves two entries, a ten-day range one costing 760, and a range with an empty start one
 * costing 300.
 */
package com.ellator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ellator.Entity.ForCollection;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class TransactionRecordActivityTest extends OilsTest {

    @Test
    public void listsPaidChargesAndFilterChoicesNarrowThem() throws Exception {
        signIn();
        TransactionRecordActivity activity = Robolectric.buildActivity(TransactionRecordActivity.class).setup().get();
        ListView listView = listOf(activity);
        waitFor(() -> listView.getAdapter().getCount() == 3);

        activity.findViewById(R.id.tv_filtrate).performClick();
        // Only checks that the filter screen was started for a result; the test then supplies
        // results itself without running that screen.
        ShadowActivity.IntentForResult filtrate = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FiltrateActivity.class.getName(), filtrate.intent.getComponent().getClassName());

        // a month
        shadowOf(activity).receiveResult(filtrate.intent, Activity.RESULT_OK,
                new Intent().putExtra("type", 1).putExtra("daytime", "2026-11").putExtra("startime", "").putExtra("endtime", ""));
        waitFor(() -> listView.getAdapter().getCount() == 2);

        // a range of days
        shadowOf(activity).receiveResult(filtrate.intent, Activity.RESULT_OK,
                new Intent().putExtra("type", 2).putExtra("daytime", "").putExtra("startime", "2026-11-1").putExtra("endtime", "2026-11-10"));
        waitFor(() -> listView.getAdapter().getCount() == 1);
        assertEquals(760.0, ((ForCollection) listView.getAdapter().getItem(0)).getD_consume_amount(), 0.001);

        // a range open at its start
        shadowOf(activity).receiveResult(filtrate.intent, Activity.RESULT_OK,
                new Intent().putExtra("type", 2).putExtra("daytime", "").putExtra("startime", "").putExtra("endtime", "2026-10-31"));
        // Waits on the amount as well as the count, since the previous filter also left one entry.
        waitFor(() -> listView.getAdapter().getCount() == 1
                && ((ForCollection) listView.getAdapter().getItem(0)).getD_consume_amount() == 300.0);
    }
}
