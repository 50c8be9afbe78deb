/*
 * Tests the login screen against the server. login() opens a new screen, types a name and
 * password, and taps login. A good login must finish the screen, store station id 7, open home
 * with the company name, and keep the name but not the password. Blank fields give toasts, and a
 * refused login shows the server's message and leaves the screen open.
 */
package com.ellator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ellator.base.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends OilsTest {

    private static LoginActivity login(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        return login;
    }

    @Test
    public void goodLoginSavesUserNameButNotPasswordAndOpensHomeWithCompany() throws Exception {
        LoginActivity login = login("station7", "secret");
        waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, BaseApplication.i_oca_identifier);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("城联高速加油站", ((TextView) main.findViewById(R.id.tv_companyname)).getText().toString());

        // A fresh screen gets the name only from the saved preferences, since the first screen has
        // finished.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("station7", ((EditText) again.findViewById(R.id.et_username)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.et_password)).getText().toString());
        assertFalse(BaseApplication.sharedPreferences.contains("passWord"));
    }

    @Test
    public void emptyFieldsToast() {
        login("", "secret");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        // A password of one space counts as empty, so the check trims input first.
        login("station7", " ");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedLoginToastsServerMessage() throws Exception {
        LoginActivity login = login("nobody", "secret");
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }
}
