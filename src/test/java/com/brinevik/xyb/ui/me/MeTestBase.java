/*
 * Base for the me-tab tests. It starts the server once per class and waits for its token before
 * each test. After each test it destroys every activity opened through open() and clears the app's
 * login. Tests log in with login() or loginAs() and open screens, usually with intents taken from
 * started(). They read results through text(), rows() and the toast and dialog helpers, waiting
 * with ServerRule.await wherever the text depends on a server answer.
 */
package com.brinevik.xyb.ui.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.standin.ApiServer;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.common.XYBApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** What the me-tab tests share: the stand-in, a logged-in user, opening screens and reading them. */
public abstract class MeTestBase {
    static ApiServer server;
    XYBApplication app;
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Counter behind login()'s mobiles. It is static, so each login in a class run gets the next
     * number.
     */
    private static int phones;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerRule.start();
    }

    @Before
    public void setUp() throws Exception {
        ServerRule.awaitToken();
        app = XYBApplication.getInstance();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Clears the app's login so the next test starts logged out.
        app.saveLoginInfo(null);
    }

    /** A new user known to the server, logged in on the app. */
    ServerState.User login() {
        // Builds a new mobile on each call: the first is 1390201 + 0001 = 13902010001 and the next
        // 13902010002. Past 9999 the suffix grows to five digits.
        return loginAs(server.state.login("1390201" + String.format("%04d", ++phones)));
    }

    /** Logs the user in on the app. */
    ServerState.User loginAs(ServerState.User user) {
        return ServerRule.logIn(user);
    }

    <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type,
                intent == null ? new Intent(app, type) : intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Hands an open screen a new intent, as a start of a single-task screen does. */
    void newIntent(Activity activity, Intent intent) {
        // Only the controller that opened this activity receives the intent. An activity not
        // opened through open() gets nothing.
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                controller.newIntent(intent);
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static Intent started(Activity activity, Class<?> type) throws Exception {
        // Waits until the activity has started something, then consumes that intent and checks
        // that it names the expected class. The intent it returns can be passed on to open().
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void awaitToast(String text) throws Exception {
        ServerRule.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Texts of the rows a recycler view shows now, laid out in a tall window. */
    static List<String> rows(RecyclerView list, int id) {
        // Measures and lays the list out at 720 by 100000 pixels, so that rows up to that height
        // are attached. It then reads the view id from each child in layout order, giving null for
        // a child without that view, such as a header. Only attached children count, so after
        // scrollToPosition the texts start at the scrolled-to rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 100000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            texts.add(t == null ? null : t.getText().toString());
        }
        return texts;
    }

    /** Drags up from the middle of the view, as a finger asking for the next page. */
    static void pullUp(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // A touch-down at the centre, then ten moves each 40 px higher and 10 ms later, then a
        // lift 400 px above the start at 120 ms. All events share the down time t.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
        idle();
    }

    /** Taps the index-th button of the action sheet on show. */
    static void pickFromActionSheet(int index) {
        // Running the looper first lets the sheet show before the latest dialog is read. Buttons
        // are counted in order, with 0 for the camera and 1 for the album, as the tests use them.
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((ViewGroup) sheet.findViewById(R.id.action_sheet_buttons)).getChildAt(index).performClick();
        idle();
    }

    /** Taps a photo slot, picks "from the album" and hands back a picture file. */
    void pickPhoto(Activity activity, int slot, String name) throws Exception {
        activity.findViewById(slot).performClick();
        pickFromActionSheet(1);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.donkingliang.imageselector.ImageSelectorActivity.class.getName(),
                picker.getComponent().getClassName());
        // The picture file holds just the bytes of its name. The screen receives its path in a
        // select_result list, as the album picker would return it.
        java.io.File photo = new java.io.File(app.getCacheDir(), name);
        java.nio.file.Files.write(photo.toPath(), name.getBytes());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    static void confirmDialog() throws Exception {
        // Waits for a showing dialog that has a confirm button before tapping it.
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

}
