package com.brinevik.xyb.ui.find;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.entity.LoginResultEntity;
import com.brinevik.xyb.standin.ApiServer;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.common.XYBApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The e-bill and recruit tests: a logged-in user each, the screens they open, taps and pickers. */
public abstract class FindTestBase {
    protected static ApiServer server;
    private static int users = 100;
    protected static long ids = 1_000_000;
    protected XYBApplication app;
    protected ServerState.User user;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerRule.start();
    }

    @Before
    public void logIn() throws Exception {
        ServerRule.awaitToken();
        app = XYBApplication.getInstance();
        user = newUser();
        LoginResultEntity login = new LoginResultEntity();
        login.setUserId(user.id);
        login.setSessionKey(user.sessionKey);
        login.setNickName(user.nickName);
        app.saveLoginInfo(login);
        app.setShopInfoEntity(null);
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    protected static ServerState.User newUser() {
        return server.state.login("1390000" + (++users));
    }

    protected <T extends Activity> ActivityController<T> controller(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent == null ? new Intent(app, cls) : intent).setup();
        opened.add(controller);
        return controller;
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        return controller(cls, intent).get();
    }

    /** Waits while the main looper's clock runs (the pull-to-load layouts move by it). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        ServerRule.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Lets a list's pull-down or pull-up slide back; it starts no new one before that. */
    protected static void rest() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A tap; the main looper runs after it (ButterKnife takes no second tap before that). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    protected static void type(Activity screen, int id, String text) {
        type(root(screen), id, text);
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Picks item in the bottom picker on show. */
    protected static void pick(int item) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.dialog_picker_wheel)).setValue(item);
        click(picker.findViewById(R.id.dialog_picker_ensure));
    }
}
