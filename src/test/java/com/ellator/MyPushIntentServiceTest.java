/*
 * Tests that a custom push carrying a charge id closes the open receipt screen and starts the
 * payment-success screen, which then loads that charge from the server.
 */
package com.ellator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MyPushIntentServiceTest extends OilsTest {

    @Test
    public void paymentPushClosesConfirmAndShowsPaidCharge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn();
        Intent confirmIntent = new Intent(app, ConfirmReceiptActivity.class).putExtra("waybillid", "YD1002|driver-token|chenglian");
        ConfirmReceiptActivity confirm = Robolectric.buildActivity(ConfirmReceiptActivity.class, confirmIntent).setup().get();

        // The push body is JSON whose inner body.text holds the charge id, here "2", passed on as
        // the "id" extra.
        Intent push = new Intent().putExtra("body", "{\"msg_id\":\"m1\",\"display_type\":\"custom\",\"body\":{\"text\":\"2\"}}");
        Robolectric.buildService(MyPushIntentService.class).get().onMessage(app, push);
        assertTrue(confirm.isFinishing());
        // The success screen is started from the application's context, so the start is read from
        // the application.
        Intent paid = shadowOf(app).getNextStartedActivity();
        assertEquals(PaymentSuccessActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals("2", paid.getStringExtra("id"));

        PaymentSuccessActivity success = Robolectric.buildActivity(PaymentSuccessActivity.class, paid).setup().get();
        TextView time = (TextView) success.findViewById(R.id.tv_time);
        waitFor(() -> time.getText().length() > 0);
        assertEquals("2026-11-03 11:02:00", time.getText().toString());
        assertEquals("100.0L", ((TextView) success.findViewById(R.id.tv_oil_mass)).getText().toString());
        assertEquals("7.6元/L", ((TextView) success.findViewById(R.id.tv_oil_price)).getText().toString());
        // 100 litres at 7.6 per litre gives 760.00; litres and price show one decimal, the cost
        // two.
        assertEquals("760.00", ((TextView) success.findViewById(R.id.tv_oil_cost)).getText().toString());
    }
}
