/*
 * Tests the splash screen: at first it starts nothing, it opens login once its delay ends, and a
 * back press finishes it at once.
 */
package com.ellator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class StartActivityTest extends OilsTest {

    @Test
    public void splashOpensLoginAfterTwoSeconds() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(start);
        // Checked right after setup, before the splash's delay has run.
        assertEquals(null, shadow.peekNextStartedActivity());
        // waitFor polls for up to 30 seconds, so the splash's two-second wait passes in real time.
        waitFor(() -> start.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backKeyExits() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(start.isFinishing());
        // the splash's thread still ends after its 2 s: let it end here, not in a later test
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
    }
}
