/*
 * Tests the receipt screen against the server that OilsTest starts. confirm() signs in as station
 * 7, opens the screen with a waybill extra, types litres and price, and taps confirm. One test
 * follows a good charge until it awaits payment and heads the to-collect list. The other checks
 * empty-field toasts, a cost left blank for input that is not a number, and a refused unknown
 * waybill.
 */
package com.ellator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellator.Entity.ForCollection;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ConfirmReceiptActivityTest extends OilsTest {

    /**
     * Taps confirm before any wait, so toasts for empty fields already exist when it returns,
     * while a server reply still needs waitFor.
     */
    private static ConfirmReceiptActivity confirm(String waybillid, String litres, String price) {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmReceiptActivity.class).putExtra("waybillid", waybillid);
        ConfirmReceiptActivity confirm = Robolectric.buildActivity(ConfirmReceiptActivity.class, intent).setup().get();
        ((EditText) confirm.findViewById(R.id.et_oil_mass)).setText(litres);
        ((EditText) confirm.findViewById(R.id.et_oil_price)).setText(price);
        confirm.findViewById(R.id.tv_affirm).performClick();
        return confirm;
    }

    @Test
    public void confirmSavesChargeThatThenAwaitsPayment() throws Exception {
        ConfirmReceiptActivity confirm = confirm("YD1002|driver-token|chenglian", "40", "7.55");
        // 40 litres at 7.55 gives 302.00, shown with two decimals.
        assertEquals("302.00", ((TextView) confirm.findViewById(R.id.tv_oil_cost)).getText().toString());
        View state = confirm.findViewById(R.id.tv_state);
        waitFor(() -> state.getVisibility() == View.VISIBLE);
        // By the time the state line shows, the confirm button must be disabled.
        assertFalse(confirm.findViewById(R.id.tv_affirm).isEnabled());
        waitFor(confirm::isFinishing);
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(ForCollectionActivity.class.getName(), next.getComponent().getClassName());

        ForCollectionActivity list = Robolectric.buildActivity(ForCollectionActivity.class, next).setup().get();
        ListView listView = listOf(list);
        // The newest charge comes first in a first page of ten, so the page must be full before
        // item 0 is read.
        waitFor(() -> listView.getAdapter().getCount() == 10);
        ForCollection newest = (ForCollection) listView.getAdapter().getItem(0);
        assertEquals("冀B67890", newest.getNvc_car_plate_number());
        assertEquals(302.0, newest.getD_consume_amount(), 0.001);
    }

    @Test
    public void emptyFieldsToastPartialNumberHasNoCostAndUnknownWaybillIsRefused() throws Exception {
        ConfirmReceiptActivity partial = confirm("YD1002|driver-token|chenglian", "", "7.55");
        assertEquals("请输入油量", ShadowToast.getTextOfLatestToast());
        EditText litres = (EditText) partial.findViewById(R.id.et_oil_mass);
        litres.setText("40");
        // A lone "." after a valid number must clear the cost, not keep the earlier 302.00.
        litres.setText(".");
        assertEquals("", ((TextView) partial.findViewById(R.id.tv_oil_cost)).getText().toString());
        confirm("YD1002|driver-token|chenglian", "40", "");
        assertEquals("请输入油价", ShadowToast.getTextOfLatestToast());

        ConfirmReceiptActivity confirm = confirm("YD9999|driver-token|chenglian", "40", "7.55");
        waitFor(() -> "运单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refused waybill leaves the state line hidden and the screen open.
        assertEquals(View.GONE, confirm.findViewById(R.id.tv_state).getVisibility());
        assertFalse(confirm.isFinishing());
    }
}
