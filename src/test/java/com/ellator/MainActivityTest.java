/*
 * Tests the home screen as station 7. It shows the paid total from the server and logs out to
 * login, and a second back press exits. A scanned code opens the receipt screen only when it is a
 * waybill string. scan() taps a view, checks that the scanner was started for a result with the
 * integrator's request code, and hands back a result code and contents.
 */
package com.ellator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ellator.base.BaseApplication;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends OilsTest {

    @Test
    public void showsPaidTotalAndLogsOut() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView money = (TextView) main.findViewById(R.id.tv_money);
        waitFor(() -> money.getText().length() > 0);
        // The total has two decimals followed by 元.
        assertEquals("1440.00元", money.getText().toString());

        main.findViewById(R.id.tv_exit).performClick();
        assertTrue(main.isFinishing());
        // Logout must also reset the station id to zero.
        assertEquals(0, BaseApplication.i_oca_identifier);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceExits() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press is consumed and only shows a toast.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /** Clicks the view, checks that the scanner starts, and hands MainActivity what the scanner returns. */
    private static ShadowActivity scan(MainActivity main, int viewId, int resultCode, String contents) {
        main.findViewById(viewId).performClick();
        ShadowActivity shadow = shadowOf(main);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        // A start for a result is also recorded as a plain start; it is popped here so later
        // getNextStartedActivity calls see only what handling the result starts.
        shadow.getNextStartedActivity();
        assertEquals(CustomScanActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(IntentIntegrator.REQUEST_CODE, started.requestCode);
        shadow.receiveResult(started.intent, resultCode, new Intent().putExtra(Intents.Scan.RESULT, contents));
        return shadow;
    }

    @Test
    public void scanResultOpensConfirmReceipt() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent confirm = scan(main, R.id.img_scan, Activity.RESULT_OK, "YD1001|driver-token|chenglian").getNextStartedActivity();
        assertEquals(ConfirmReceiptActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("YD1001|driver-token|chenglian", confirm.getStringExtra("waybillid"));

        // A URL is refused with a toast and opens nothing, unlike the three-part waybill string
        // above.
        assertNull(scan(main, R.id.rl_gathering, Activity.RESULT_OK, "http://example.com/x").getNextStartedActivity());
        assertEquals("您扫描的二维码不正确", ShadowToast.getTextOfLatestToast());

        assertNull(scan(main, R.id.rl_gathering, Activity.RESULT_CANCELED, null).getNextStartedActivity());
        // A cancelled scan adds no toast: the count stays at the one from the refused URL.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
