/*
 * Gives each test its own stub server, points the app's shared settings at it, and provides a
 * polling wait.
 */
package com.norvomex.app.quannei;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norvomex.app.quannei.constant.CONS;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Starts the server from stubs/ for each test and points the app at it, logged in as user 1. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    /**
     * A fresh server is started per test and stopped after it; a test may also stop it early.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        // The base URL is read back from the server instead of being fixed, because the port is
        // chosen at start.
        CONS.BASE_URL = server.baseUrl();
        // CONS values are static and shared by all tests, so they are reset here; one test sets
        // the user id to 99.
        CONS.CURRENT_USER_ID = 1;
        CONS.token = "";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads). */
    protected static void await(BooleanSupplier condition) {
        // The deadline is 10 seconds. Each pass idles the main looper so callbacks from network
        // threads can run, then checks the condition, then sleeps 20 ms. A timeout or an interrupt
        // fails the test with AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
