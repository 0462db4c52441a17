package com.brinevik.xyb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.brinevik.xyb.entity.LoginResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.standin.ApiServer;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.common.XYBApplication;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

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

    /**
     * Waits until the pull-to-refresh layout is back at rest (the loads it shows have their answers
     * and it has slid back): only then does it refresh or load more when asked.
     */
    public static void awaitAtRest(View layout) throws InterruptedException {
        awaitAdvancing(() -> ReflectionHelpers.<Integer>getField(layout, "mStatus") == 0);
    }

    /**
     * The answer to one request that send hands to the app's client with the given callback; a
     * failure is thrown as an AssertionError naming the path.
     */
    public static <T> T answer(String path, Class<T> type, Consumer<HttpResponseCallBack<T>> send) throws InterruptedException {
        final Object[] got = new Object[1];
        send.accept(new HttpResponseCallBack<T>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(T result) {
                got[0] = result;
            }

            @Override
            public void onRequestFailed(String message, String code) {
                got[0] = new AssertionError(path + ": " + message);
            }
        });
        await(() -> got[0] != null);
        if (got[0] instanceof AssertionError) {
            throw (AssertionError) got[0];
        }
        return type.cast(got[0]);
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
