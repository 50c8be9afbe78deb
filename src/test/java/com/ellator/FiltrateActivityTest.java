/*
 * Tests the filter screen on its own, with no server. One test picks a month on two number
 * pickers. The other picks a range of days on one date picker, with two radio buttons choosing
 * which end it sets. Each test taps finish, reads the result intent, and then checks that the
 * delete icons clear the choice and that the type icon swaps the two panels.
 */
package com.ellator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FiltrateActivityTest {

    @Test
    public void monthChoiceComesBack() {
        FiltrateActivity filtrate = Robolectric.buildActivity(FiltrateActivity.class).setup().get();
        NumberPicker year = (NumberPicker) filtrate.findViewById(R.id.numberPicker1);
        NumberPicker month = (NumberPicker) filtrate.findViewById(R.id.numberPicker2);
        year.setValue(2025);
        // setValue does not fire the change listener, so the test calls the listener Robolectric
        // recorded, passing the old value before the new one.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, 2026, 2025);
        month.setValue(3);
        shadowOf(month).getOnValueChangeListener().onValueChange(month, 12, 3);
        assertEquals("2025-3", ((TextView) filtrate.findViewById(R.id.tv_time)).getText().toString());

        filtrate.findViewById(R.id.tv_finish).performClick();
        ShadowActivity shadow = shadowOf(filtrate);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Type 1 marks a month choice; its text is year-dash-month with no zero padding, as
        // "2025-3".
        assertEquals(1, shadow.getResultIntent().getIntExtra("type", 0));
        assertEquals("2025-3", shadow.getResultIntent().getStringExtra("daytime"));

        filtrate.findViewById(R.id.img_delete1).performClick();
        assertEquals("", ((TextView) filtrate.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void rangeChoiceComesBack() {
        FiltrateActivity filtrate = Robolectric.buildActivity(FiltrateActivity.class).setup().get();
        filtrate.findViewById(R.id.img_type).performClick();
        assertEquals(View.GONE, filtrate.findViewById(R.id.select1).getVisibility());
        assertEquals(View.VISIBLE, filtrate.findViewById(R.id.select2).getVisibility());

        DatePicker datePicker = (DatePicker) filtrate.findViewById(R.id.datePicker);
        // The date picker counts months from zero, so month 10 here comes back as November:
        // "2026-11-3".
        datePicker.updateDate(2026, 10, 3);
        ((RadioButton) filtrate.findViewById(R.id.rb_2)).setChecked(true);
        datePicker.updateDate(2026, 10, 20);
        filtrate.findViewById(R.id.tv_finish).performClick();
        Intent result = shadowOf(filtrate).getResultIntent();
        assertEquals(2, result.getIntExtra("type", 0));
        assertEquals("2026-11-3", result.getStringExtra("startime"));
        assertEquals("2026-11-20", result.getStringExtra("endtime"));

        filtrate.findViewById(R.id.img_delete2).performClick();
        assertEquals("", ((RadioButton) filtrate.findViewById(R.id.rb_1)).getText().toString());
        assertEquals("", ((RadioButton) filtrate.findViewById(R.id.rb_2)).getText().toString());

        filtrate.findViewById(R.id.img_type).performClick();
        assertEquals(View.VISIBLE, filtrate.findViewById(R.id.select1).getVisibility());
    }
}
