/*
 * Tests the app's start and its entry points: where the splash screen sends a first or later
 * start, a saved session or one the server ended, and a remote switch. It also covers the login
 * gate, choosing the main screen's tab and reaching customer service. Every screen a test opens
 * goes through open, which records its controller so that closeScreens can take it down after the
 * test. The splash helper reads the screen it starts from the application's started-activity
 * queue.
 */
package com.brinevik.xyb.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.entity.LoginResultEntity;
import com.brinevik.xyb.entity.ToLoginEntity;
import com.brinevik.xyb.standin.ApiServer;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.mall.BackActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.avos.avoscloud.AVObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Shared by every test of the class, so users made in one test stay in the server's state for
     * the next.
     */
    private static ApiServer server;
    private XYBApplication app;
    /**
     * Controllers of the screens this test opened, in opening order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerRule.start();
    }

    @Before
    public void setUp() throws Exception {
        ServerRule.awaitToken();
        app = XYBApplication.getInstance();
    }

    /** The screens the test started are left by the user at its end, so none of them lives on into the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            // Each controller was set up (created, started, resumed), so it is taken down in the
            // reverse order of those steps.
            controller.pause().stop().destroy();
        }
    }

    /** Starts the screen as the system does (created, started, resumed). */
    private <A extends Activity> A open(Class<A> type, Intent intent) {
        // setup creates, starts and resumes the screen, so its views exist when the method
        // returns.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Starts the splash screen and returns the screen it goes on to. */
    private Intent splash() throws Exception {
        // A null intent leaves Robolectric to build the launch intent itself.
        open(SplashActivity.class, null);
        // The splash screen starts its next screen through the application context, so the
        // application's queue is the one watched. The wait fails after 30 s.
        ShadowApplication shadow = shadowOf(app);
        ServerRule.await(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    @Test
    public void firstStartGoesThroughTheGuideToMain() throws Exception {
        // With no saved preferences, this counts as a first start, so the splash must lead to the
        // guide.
        Intent next = splash();
        assertEquals(GuidePageActivity.class.getName(), next.getComponent().getClassName());

        GuidePageActivity guide = open(GuidePageActivity.class, next);
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        // Jumps to the last guide page. Idling the looper lets the pager lay out its pages before
        // they are searched.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View start = null;
        // The pager keeps more than one page as a child, each with its own guide_start, so the
        // visible one is picked. If none is visible, start stays null.
        for (int i = 0; i < pager.getChildCount(); i++) {
            android.view.View page = pager.getChildAt(i);
            if (page.findViewById(R.id.guide_start).getVisibility() == android.view.View.VISIBLE) {
                start = page.findViewById(R.id.guide_start);
            }
        }
        start.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // A second splash in the same test goes straight to Main, so the guide's tap must have
        // left the first start marked as done.
        assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void laterStartWithASavedSessionGoesToMainAndRefreshesTheUser() throws Exception {
        // These two preferences keep the splash off the guide route.
        SharedPreferenceUtils.putString("version_code", "1.0.0", app);
        SharedPreferenceUtils.putBoolean("first_start", false, app);
        // The server holds a newer nick name than the one saved on the device. The user name
        // changing to the server's value shows the start refreshed the user from the server.
        ServerState.User user = server.state.login("13900000001");
        user.nickName = "王师傅";
        LoginResultEntity saved = new LoginResultEntity();
        saved.setUserId(user.id);
        saved.setSessionKey(user.sessionKey);
        saved.setNickName("旧名字");
        app.saveLoginInfo(saved);

        assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
        ServerRule.await(() -> "王师傅".equals(app.getUserName()));
    }

    @Test
    public void aSessionTheServerHasEndedIsForgottenAndTheStartGoesToLogin() throws Exception {
        SharedPreferenceUtils.putString("version_code", "1.0.0", app);
        SharedPreferenceUtils.putBoolean("first_start", false, app);
        ServerState.User user = server.state.login("13911110002");
        app.saveLoginInfo(ServerRule.loginInfo(user));
        // The server ends the session while the device still keeps its key. The splash's check is
        // expected to clear the saved key.
        server.state.logout(user);

        open(SplashActivity.class, null);
        ServerRule.await(() -> app.getSessionKey().isEmpty());
        Intent next = shadowOf(app).getNextStartedActivity();
        // Skips the other screens the application started, such as Main, until a login screen is
        // found.
        while (next != null && !next.getComponent().getClassName().endsWith(".LoginActivity")) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("com.brinevik.xyb.ui.login.LoginActivity", next.getComponent().getClassName());
        // the answers that follow, like a guest's, open no second login screen
        EventBus.getDefault().post(new ToLoginEntity());
        // Drains every intent still queued on the application and fails on any login screen among
        // them.
        for (next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            assertFalse(next.getComponent().getClassName().endsWith(".LoginActivity"));
        }
    }

    @Test
    public void remoteSwitchSendsTheStartToItsPageInTheBrowser() throws Exception {
        // A DataBean with isshow "1" makes the splash open wapurl in the browser with ACTION_VIEW
        // and finish. The finally block saves isshow "0" so later starts are not sent away.
        AVObject data = new AVObject("DataBean");
        data.put("appid", "洗衣宝");
        data.put("isshow", "1");
        data.put("wapurl", "http://www.example.com/app");
        data.save();
        try {
            SplashActivity splash = open(SplashActivity.class, null);
            ServerRule.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent browser = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("http://www.example.com/app", browser.getDataString());
            assertTrue(splash.isFinishing());
        } finally {
            data.put("isshow", "0");
            data.save();
        }
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        // With no session key, toNotLogin returns false and starts the login screen. Once a
        // session key is saved, it returns true and starts nothing.
        assertFalse(AppUtils.toNotLogin(app));
        assertEquals("com.brinevik.xyb.ui.login.LoginActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        LoginResultEntity login = new LoginResultEntity();
        login.setSessionKey("s");
        app.saveLoginInfo(login);
        assertTrue(AppUtils.toNotLogin(app));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void mainOpensTheTabThatTabIndexNames() {
        // tab_index 4 must check the "me" tab, and 1 passed through onNewIntent must check the
        // mall tab. The direct call stands for a new launch reaching the running screen.
        Intent intent = new Intent(app, MainActivity.class).putExtra("tab_index", 4);
        MainActivity main = open(MainActivity.class, intent);
        assertTrue(((RadioButton) main.findViewById(R.id.tab_me)).isChecked());
        assertFalse(((RadioButton) main.findViewById(R.id.tab_home)).isChecked());

        main.onNewIntent(new Intent(app, MainActivity.class).putExtra("tab_index", 1));
        assertTrue(((RadioButton) main.findViewById(R.id.tab_mall)).isChecked());
    }

    @Test
    public void customerServiceLeadsToOnlineCustomerService() {
        // Every 客服 button opens BackActivity.creat(context, 2).
        Intent intent = new Intent(app, BackActivity.class).putExtra("type", 2);
        BackActivity back = open(BackActivity.class, intent);
        // Runs what setup posted to the main looper so the screen is ready before the tap.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        back.findViewById(R.id.to_customer).performClick();
        // The tap must start the customer-service conversation screen.
        assertEquals("com.meiqia.meiqiasdk.activity.MQConversationActivity",
                shadowOf(back).getNextStartedActivity().getComponent().getClassName());
    }
}
