package com.ellator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ellator.base.BaseApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import oils.OilsServer;

/** Runs the app's screens against the Oils stand-in, started anew from its data file for each test class. */
@RunWith(RobolectricTestRunner.class)
public abstract class OilsTest {

    /**
     * One server per test class, shared by all its tests.
     */
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server's address comes from the oils.url system property.
        server = OilsServer.start("stubs/server/oils.json", System.getProperty("oils.url"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /** Lets the main looper run until done holds, as the app's answers arrive on it. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 30 s in 20 ms steps, running the main looper each time so that answers
        // from other threads get delivered.
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after the time limit.
        assertTrue(done.getAsBoolean());
    }

    /** The ListView inside the screen's PullToRefreshListView. */
    static ListView listOf(Activity activity) {
        // Child 0 is the header and child 1 the content frame, whose first child is the ListView.
        return (ListView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.listview)).getChildAt(1)).getChildAt(0);
    }

    /** Station 7 of the stand-in's data, as a good login leaves it. */
    static void signIn() {
        // Sets the same statics a good login would, without opening the login screen.
        BaseApplication.instance.setUserinfo("{\"i_oca_identifier\":7,\"nvc_company\":\"城联高速加油站\"}");
    }
}
