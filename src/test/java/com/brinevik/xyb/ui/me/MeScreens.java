/*
 * Helpers for tests that drive screens through Robolectric. A MeScreens instance keeps every
 * ActivityController it opens, so that closeAll can pause, stop and destroy them after a test.
 * call() sends a request through the app's own HTTP managers and runs the main looper until a
 * callback fills a one-slot holder. The static helpers find views by text, read TextViews, click
 * adapter items and wait for started intents.
 */
package com.brinevik.xyb.ui.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.logic.network.HttpRequestManager;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.standin.ApiServer;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the me-area tests share: logging in, opening screens, asking the stand-in through the app's own managers. */
class MeScreens {
    final ApiServer server;
    /**
     * Controllers in the order they were opened, emptied by closeAll.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    MeScreens(ApiServer server) {
        this.server = server;
    }

    /** A user known to the server, logged in on the app. */
    ServerState.User login(String mobile) {
        // Logs the mobile in on the server, then passes that user to ServerRule.logIn so the app
        // holds the same login.
        return ServerRule.logIn(server.state.login(mobile));
    }

    <A extends Activity> A open(Class<A> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist on return.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    <A extends Activity> A open(Class<A> type) {
        // An explicit intent for the type, for screens that need no extras.
        return open(type, new Intent(XYBApplication.getInstance(), type));
    }

    void closeAll() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /** Sends a request as the logged-in user, through the new (xyb.server new host) or old manager, and waits for its data. */
    JsonObject call(boolean newApi, String path, JsonObject params) throws Exception {
        // A one-slot array lets the anonymous callback write the outcome. It ends up holding
        // either the JsonObject or an AssertionError carrying the path and the message.
        final Object[] answer = new Object[1];
        HttpResponseCallBack<JsonObject> callBack = new HttpResponseCallBack<JsonObject>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(JsonObject result) {
                // A null success becomes an empty object, so the wait below, which looks for a
                // filled slot, still ends.
                answer[0] = result == null ? new JsonObject() : result;
            }

            @Override
            public void onRequestFailed(String message, String code) {
                answer[0] = new AssertionError(path + ": " + message);
            }
        };
        if (newApi) {
            NewHttpRequestManager.getInstance().sendRequest(path, params, JsonObject.class, callBack);
        } else {
            HttpRequestManager.getInstance().sendRequest(path, params, JsonObject.class, callBack);
        }
        await(() -> answer[0] != null);
        // The failure is thrown here, on the caller's side, so a failed request fails the calling
        // test.
        if (answer[0] instanceof AssertionError) {
            throw (AssertionError) answer[0];
        }
        return (JsonObject) answer[0];
    }

    /**
     * Builds a JsonObject from alternating key and value arguments: params("page", 1, "kw", "x")
     * gives {"page":1,"kw":"x"}. Numbers stay numeric and anything else goes in through
     * String.valueOf, so null becomes the string "null". An odd count throws on the missing last
     * value.
     */
    static JsonObject params(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof Number) {
                object.addProperty((String) pairs[i], (Number) v);
            } else {
                object.addProperty((String) pairs[i], String.valueOf(v));
            }
        }
        return object;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock going forward a frame at a time, until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        ServerRule.awaitAdvancing(condition);
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given text, with
     * children checked in index order. Returns null when nothing matches.
     */
    static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a recycler list showing the text, scrolling through the list to find it; or null. */
    static View rowWith(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Scrolling to i and then running the looper for 20 ms lets the list lay out that
            // position, because findViewByPosition returns only rows that are attached.
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            View row = rows.getLayoutManager().findViewByPosition(i);
            if (row != null && findByText(row, text) != null) {
                return row;
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the item at position of a list or grid, as a tap on its row does. */
    static void clickItem(AdapterView<?> list, int position) {
        // A row view freshly made by the adapter is passed as the tapped view, so the item does
        // not need to be on screen. The position also serves as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    static Intent awaitStarted(Activity activity) throws Exception {
        // Peeking waits without consuming. getNextStartedActivity then removes the intent, so the
        // next call sees the one after it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
