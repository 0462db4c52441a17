package com.brinevik.xyb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brinevik.xyb.entity.LoginResultEntity;
import com.brinevik.xyb.standin.ApiServer;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.common.XYBApplication;

import java.time.Duration;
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

    /**
     * Runs the main looper, its clock going forward a frame at a time (the refresh layouts scroll
     * frame by frame before they ask for a list), until the condition holds (30 s at most).
     */
    public static void awaitAdvancing(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** What the server's login answer carries for the user: id, session key, nick name. */
    public static LoginResultEntity loginInfo(ServerState.User user) {
        LoginResultEntity login = new LoginResultEntity();
        login.setUserId(user.id);
        login.setSessionKey(user.sessionKey);
        login.setNickName(user.nickName);
        return login;
    }

    /** The user, logged in on the app. */
    public static ServerState.User logIn(ServerState.User user) {
        XYBApplication.getInstance().saveLoginInfo(loginInfo(user));
        return user;
    }

    /** Waits for the token that the application asks for as it starts. */
    public static void awaitToken() throws InterruptedException {
        await(() -> XYBApplication.getInstance().getTokenEntity() != null);
    }
}
