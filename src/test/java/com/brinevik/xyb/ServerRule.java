package com.brinevik.xyb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brinevik.xyb.standin.ApiServer;
import com.brinevik.xyb.ui.common.XYBApplication;

import java.util.function.BooleanSupplier;

/**
 * The stand-in server for the tests: one per test sandbox, started before the application, which
 * asks it for a token as it starts.
 */
public class ServerRule {
    private static ApiServer server;

    /** Call from @BeforeClass, before Robolectric makes the application. */
    public static synchronized ApiServer start() throws Exception {
        if (server == null) {
            server = new ApiServer().start(0);
            System.setProperty("xyb.server", server.url());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (30 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits for the token that the application asks for as it starts. */
    public static void awaitToken() throws InterruptedException {
        await(() -> XYBApplication.getInstance().getTokenEntity() != null);
    }
}
