package com.brinevik.xyb.ui.find;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.entity.LoginResultEntity;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.standin.ApiServer;
import com.brinevik.xyb.standin.FindApi;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

/**
 * What the agent cure, defect, material, e-bill and recruit tests share: the stand-in server, a
 * logged-in user, screens opened and closed, taps and pickers, and the main looper run with the clock
 * going on (the refresh layouts scroll frame by frame).
 */
public abstract class FindToolTestBase {
    protected static ApiServer server;
    protected static FindApi find;
    private static int users = 100;
    protected static long ids = 1_000_000;
    protected XYBApplication app;
    protected ServerState.User user;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerRule.start();
        find = server.state.findApi;
    }

    @Before
    public void setUp() throws Exception {
        ServerRule.awaitToken();
        app = XYBApplication.getInstance();
        EventBus.getDefault().removeAllStickyEvents();
        // Butter Knife's click listeners take one click a frame and are enabled again by a post to
        // the main looper; a test that ended right after a click leaves them off.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    protected ServerState.User login(String mobile) {
        ServerState.User user = server.state.login(mobile);
        LoginResultEntity login = ServerRule.loginInfo(user);
        login.setAvatar(user.avatar);
        app.saveLoginInfo(login);
        return user;
    }

    /** Logs a new user in as {@link #user} (the e-bill and recruit tests call it from their @Before). */
    protected void logIn() {
        user = ServerRule.logIn(newUser());
        app.setShopInfoEntity(null);
    }

    protected static ServerState.User newUser() {
        return server.state.login("1390000" + (++users));
    }

    protected <A extends Activity> ActivityController<A> controller(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent == null ? new Intent(app, type) : intent).setup();
        opened.add(controller);
        return controller;
    }

    protected <A extends Activity> A open(Class<A> type, Intent intent) {
        return controller(type, intent).get();
    }

    protected static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    /** A tap; the main looper runs after it (ButterKnife takes no second tap before that). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view after the frame of the last click. */
    protected static void click(Activity activity, int id) {
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
    }

    protected static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks item in the bottom picker on show. */
    protected static void pick(int item) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.dialog_picker_wheel)).setValue(item);
        click(picker.findViewById(R.id.dialog_picker_ensure));
    }

    /** Runs the main looper, the clock going on, until the condition holds (30 s at most). */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        ServerRule.awaitAdvancing(condition);
    }

    protected static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Lets a finished refresh or load-more (a list's pull-down or pull-up) settle, so the next one can start. */
    protected static void settle() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** Picks a photo in a PostPhotoLayout's add cell, as the image picker hands it back. */
    protected static void pickPhoto(Activity activity, int layoutId) throws Exception {
        GridView grid = activity.findViewById(layoutId).findViewById(R.id.photo_grid_view);
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    /** A request as the logged-in user, through the app's own client. */
    protected static <T> T request(String path, JsonObject params, Class<T> type) throws InterruptedException {
        return ServerRule.answer(path, type, callBack -> NewHttpRequestManager.getInstance().sendRequest(path, params, type, callBack));
    }
}
