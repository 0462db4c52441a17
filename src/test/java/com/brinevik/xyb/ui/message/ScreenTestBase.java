/*
 * Shared Robolectric harness for the message and after-sale screen tests. A single ApiServer is
 * started per test class, and each test then logs users in by saving a login answer on the
 * application singleton. Tests open activities through controllers that are torn down afterwards,
 * and read list rows and texts back from views. Requests go through the app's own request
 * managers, with a callback that parks the answer or failure in an AtomicReference until answer()
 * polls it. Time is advanced on the main looper in 50 ms slices so delayed view steps run; per
 * test the order is startServer, setUpApp, the test body, closeScreens.
 */
package com.brinevik.xyb.ui.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.entity.LoginResultEntity;
import com.brinevik.xyb.logic.network.HttpRequestManager;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.standin.ApiServer;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** What the message and after-sale tests share: the stand-in, logged-in users, screens, lists. */
public abstract class ScreenTestBase {
    protected static ApiServer server;
    protected XYBApplication app;
    /**
     * Every controller made by open(), kept so closeScreens can drive each one through its
     * teardown; being an instance field it starts empty for each test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerRule.start();
    }

    @Before
    public void setUpApp() throws Exception {
        ServerRule.awaitToken();
        app = XYBApplication.getInstance();
    }

    @After
    public void closeScreens() {
        // Screens are torn down in the order they were opened, each through pause, stop and
        // destroy, so their lifecycle callbacks run before the next test begins.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Clears the saved login so the next test starts logged out; tests that need a user call
        // login() again.
        app.saveLoginInfo(null);
    }

    /** Logs the user in on the app with what the server's login answer carries. */
    protected ServerState.User login(String mobile) {
        // The server records the login for this mobile, and ServerRule builds the app-side login
        // answer from the returned user.
        ServerState.User user = server.state.login(mobile);
        LoginResultEntity login = ServerRule.loginInfo(user);
        // The avatar is set from the server's user record on the login answer before it is saved.
        login.setAvatar(user.avatar);
        app.saveLoginInfo(login);
        return user;
    }

    protected <A extends Activity> A open(Class<A> type, Intent intent) {
        // setup() takes the activity through create, start and resume before the controller is
        // recorded for teardown.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Lets time pass on the main looper (the refresh layouts move by delayed steps). */
    protected static void pass(int millis) throws InterruptedException {
        // Runs in 50 ms slices, rounding up: pass(1000) idles 20 slices, pass(120) idles 3 slices
        // (150 ms), pass(0) idles nothing; the short real sleep between slices gives other threads
        // time to deliver answers.
        for (int t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** Waits, letting time pass, until the condition holds. */
    protected static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        ServerRule.awaitAdvancing(condition);
    }

    protected static void awaitToast(String text) throws InterruptedException {
        // A null latest toast (none shown yet) never equals the text, so the wait continues.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static RecyclerView list(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    /** The texts of the list's rows (as laid out) in the given visible child view. */
    protected static List<String> texts(RecyclerView list, int id) {
        // Only laid-out children are seen, so rows scrolled off are missing. Rows whose view is
        // absent, not a TextView or not VISIBLE are skipped, so a three-row list with the view
        // hidden in row 1 gives two texts and indexes no longer match rows.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Asks the new API through the app's own request manager, as the logged-in user. */
    protected static JsonObject call(String path, JsonObject params) throws Exception {
        // Holds either the JsonObject answer or an AssertionError; null means no callback has run
        // yet.
        AtomicReference<Object> got = new AtomicReference<>();
        NewHttpRequestManager.getInstance().sendRequest(path, params, JsonObject.class, callback(path, got));
        return answer(got);
    }

    /** Asks the old API through the app's own request manager, as the logged-in user. */
    protected static JsonObject old(String path, JsonObject params) throws Exception {
        AtomicReference<Object> got = new AtomicReference<>();
        HttpRequestManager.getInstance().sendRequest(path, params, JsonObject.class, callback(path, got));
        return answer(got);
    }

    private static HttpResponseCallBack<JsonObject> callback(String path, AtomicReference<Object> got) {
        return new HttpResponseCallBack<JsonObject>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(JsonObject result) {
                // A null success is turned into an empty object, so answer() can still tell
                // "answered" from "not yet".
                got.set(result == null ? new JsonObject() : result);
            }

            @Override
            public void onRequestFailed(String message, String code) {
                // The failure is stored with the path and message, and the code is dropped; the
                // waiting test thread rethrows it.
                got.set(new AssertionError(path + ": " + message));
            }
        };
    }

    private static JsonObject answer(AtomicReference<Object> got) throws InterruptedException {
        // Polls until one of the callbacks has set the reference.
        ServerRule.await(() -> got.get() != null);
        if (got.get() instanceof AssertionError) {
            // Rethrown on the test thread, so a test can catch it to check a refusal message.
            throw (AssertionError) got.get();
        }
        return (JsonObject) got.get();
    }

    protected static JsonObject params(String... namesAndValues) {
        JsonObject params = new JsonObject();
        // Reads name/value pairs: params("a", "1", "b", "2") gives {"a":"1","b":"2"}. Every value
        // is added as a string, a repeated name replaces the earlier value, and an odd count
        // throws ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.addProperty(namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }
}
