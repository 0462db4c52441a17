/*
 * Tests WebViewActivity as the app opens it: title and address, the chat bar and share icon shown
 * only for a recruit, and the browse count the server records. It also covers reporting a recruit
 * through the share sheet and reasons dialog, chatting with the recruiter, which addresses leave
 * for the browser, and the back key. Recruits and logged-in users are made fresh for each test
 * from a static counter, so each recruit id and phone number is new on the shared server. Opened
 * screens are recorded and taken down after each test.
 */
package com.brinevik.xyb.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.standin.ApiServer;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.find.bean.RecruitEntity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.OptionUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import io.rong.imkit.ConversationActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static ApiServer server;
    /**
     * Shared by recruit and logIn across the class's tests. Each call first adds one, so the first
     * call uses 501, and a logIn followed by recruit uses 501 for the user and 502 for the
     * recruit.
     */
    private static int recruitIds = 500;
    private XYBApplication app;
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
            controller.pause().stop().destroy();
        }
    }

    /** A recruit of a new recruiter, as a recruit list hands it on. */
    private static RecruitEntity recruit() {
        // For counter value 501, the recruiter logs in with "1370000501". The recruit gets id 501
        // and a share address ending in /job/501.
        ServerState.User recruiter = server.state.login("1370000" + (++recruitIds));
        RecruitEntity recruit = new RecruitEntity();
        recruit.setId(recruitIds);
        // The server's user id is cast to int because the entity keeps an int.
        recruit.setUserId((int) recruiter.id);
        recruit.setNickName(recruiter.nickName);
        recruit.setAvatar("http://www.example.com/avatar.png");
        recruit.setJobName("熨烫工");
        recruit.setSalary("4000");
        recruit.setProvince("北京市");
        recruit.setCity("北京市");
        recruit.setCounty("朝阳区");
        recruit.setShareUrl("http://www.example.com/job/" + recruitIds);
        return recruit;
    }

    private void logIn() {
        // Logs a new user in on the app. The "1360000" prefix keeps its number apart from the
        // recruiters'.
        ServerRule.logIn(server.state.login("1360000" + (++recruitIds)));
    }

    /** Opens the page the way the app does, optionally for a recruit. */
    private WebViewActivity open(String title, String url, RecruitEntity recruit) {
        // Takes the intent the app itself builds. When a recruit is given, it is added under
        // "relate_data" before the screen is built from that intent.
        AppUtils.toWebViewActivity(app, title, url);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        if (recruit != null) {
            intent.putExtra("relate_data", recruit);
        }
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Share icon → report in the share sheet → the reasons pop-up. */
    private Dialog openReasons(WebViewActivity page) {
        // Each tap is followed by a looper idle so the sheet fragment, and then the reasons
        // dialog, are actually shown. The dialog returned is the latest one shown, which is the
        // reasons pop-up.
        page.findViewById(R.id.right_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ShareActionSheet");
        sheet.getDialog().findViewById(R.id.share_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void opensThePageWithItsTitle() {
        WebViewActivity page = open("用户协议", "http://web.example/agreement.html", null);
        assertEquals("用户协议", page.titleBar.mTitleText.getText().toString());
        // The page's address is read back from the web view.
        assertEquals("http://web.example/agreement.html", page.mBaseWebView.getUrl());
        // Not a recruit's page: no chat bar, no share icon.
        assertEquals(View.GONE, page.findViewById(R.id.lay).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.right_img).getVisibility());
    }

    @Test
    public void browseOfTheRecruitReachesTheServer() throws Exception {
        RecruitEntity recruit = recruit();
        open("招聘", recruit.getShareUrl(), recruit);
        // Opening a recruit's page must record a browse for its id. The count can be compared to 1
        // because each recruit id is new.
        ServerRule.await(() -> server.state.recruitApi.browses(recruit.getId()) == 1);
    }

    @Test
    public void reportsTheRecruitWithTheChosenReason() throws Exception {
        logIn();
        RecruitEntity recruit = recruit();
        WebViewActivity page = open("招聘", recruit.getShareUrl(), recruit);
        assertEquals(View.VISIBLE, page.findViewById(R.id.right_img).getVisibility());
        int before = server.state.complaints.size();

        Dialog reasons = openReasons(page);
        ListView list = reasons.findViewById(R.id.lv_pop);
        // The dialog lists every report option.
        assertEquals(OptionUtil.getReport().size(), list.getAdapter().getCount());
        // Chooses the option at position 2 (id 2). No view is needed for the click.
        list.performItemClick(null, 2, 2);
        reasons.findViewById(R.id.txt_sure).performClick();
        assertFalse(reasons.isShowing());

        // Waits for the success toast, so the server has stored the complaint before it is read at
        // index before. Its recruitId and content must match the recruit and the chosen option.
        ServerRule.await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject complaint = server.state.complaints.get(before);
        assertEquals(String.valueOf(recruit.getId()), complaint.get("recruitId").getAsString());
        assertEquals(OptionUtil.getReport().get(2).getName(), complaint.get("content").getAsString());
    }

    @Test
    public void reportOfAGuestIsRefused() throws Exception {
        // No logIn, so the report goes out without a user.
        RecruitEntity recruit = recruit();
        WebViewActivity page = open("招聘", recruit.getShareUrl(), recruit);
        int before = server.state.complaints.size();

        // The server wants a user.
        Dialog reasons = openReasons(page);
        ((ListView) reasons.findViewById(R.id.lv_pop)).performItemClick(null, 0, 0);
        reasons.findViewById(R.id.txt_sure).performClick();

        // The server's message for a missing user must appear as a toast, and no complaint may be
        // stored.
        ServerRule.await(() -> "用户信息失效,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, server.state.complaints.size());
    }

    @Test
    public void confirmWithoutAChosenReasonSendsNoReport() throws Exception {
        // Confirm with no reason chosen must leave the dialog open.
        tapWithNoReasonChosen(R.id.txt_sure, true);
    }

    @Test
    public void cancelSendsNoReport() throws Exception {
        tapWithNoReasonChosen(R.id.txt_cansel, false);
        // Cancel closes the dialog and must show no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the reasons of a recruitment, taps one of the dialog's buttons with no reason chosen
     * and checks that the dialog stays open or closes as given, and that no report is sent.
     */
    private void tapWithNoReasonChosen(int button, boolean staysOpen) throws Exception {
        logIn();
        RecruitEntity recruit = recruit();
        WebViewActivity page = open("招聘", recruit.getShareUrl(), recruit);
        int before = server.state.complaints.size();

        Dialog reasons = openReasons(page);
        reasons.findViewById(button).performClick();
        assertEquals(staysOpen, reasons.isShowing());
        // The pause and idle give a report, if one were sent anyway, time to reach the server
        // before the count is compared.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, server.state.complaints.size());
    }

    @Test
    public void chatsWithTheRecruiter() {
        logIn();
        RecruitEntity recruit = recruit();
        WebViewActivity page = open("招聘", recruit.getShareUrl(), recruit);
        // A logged-in user on a recruit's page sees the chat bar.
        assertEquals(View.VISIBLE, page.findViewById(R.id.lay).getVisibility());

        page.findViewById(R.id.txt_take).performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen must open with the recruiter's user id as its target. Once built, it
        // must show the recruiter's nick name as its title.
        assertEquals(String.valueOf(recruit.getUserId()), chat.getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
        ActivityController<ConversationActivity> controller = Robolectric.buildActivity(ConversationActivity.class, chat).setup();
        opened.add(controller);
        ConversationActivity conversation = controller.get();
        assertEquals(recruit.getNickName(), conversation.getTitle().toString());
    }

    @Test
    public void chatOfAGuestGoesToLogin() {
        RecruitEntity recruit = recruit();
        WebViewActivity page = open("招聘", recruit.getShareUrl(), recruit);

        page.findViewById(R.id.txt_take).performClick();
        // A guest's tap must start the login screen and nothing else.
        assertEquals("com.brinevik.xyb.ui.login.LoginActivity",
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void oneAddressIsSentToTheBrowserAndTheOthersLoadInThePage() {
        WebViewActivity page = open("活动", "http://web.example/agreement.html", null);
        WebView web = (WebView) page.mBaseWebView.getView();
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();

        // The page's own address stays in the page: false is returned and nothing is started.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://web.example/agreement.html"));
        assertNull(shadowOf(page).getNextStartedActivity());

        // The other address is taken over: true is returned, and ACTION_VIEW opens a fixed address
        // in the browser rather than the tapped one.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://web.example/1111.html"));
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://t.cn/REiWmtt", browser.getDataString());
    }

    @Test
    public void backKeyStepsBackThroughThePagesBeforeLeaving() {
        WebViewActivity page = open("用户协议", "http://web.example/agreement.html", null);
        // Without the X5 core the X5 view shows the system web view (Robolectric's), which keeps
        // the history the test gives it.
        ShadowWebView web = shadowOf((WebView) page.mBaseWebView.getView());
        web.pushEntryToHistory("http://web.example/agreement.html");
        web.pushEntryToHistory("http://web.example/next.html");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // With two history entries, the first back press steps back once inside the page and the
        // screen stays. With one entry left there is nothing to go back to, so the second press
        // finishes the screen.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());

        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(page.isFinishing());
    }
}
