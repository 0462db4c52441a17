/*
 * Drives the login, registration, phone binding, password and logout screens against a test server
 * that is started once per class. Every screen is opened through open, which records its
 * controller so tearDown can close it. The instance listens on EventBus for the LoginSuccessEntity
 * and the String mobile that the screens post, keeping the latest of each for the tests to read.
 * Verification codes are taken from the server's record of what it sent, once the screen confirms
 * by toast. Outcomes are checked both in the session the app saved and in server state.
 */
package com.brinevik.xyb.ui.login;

import static com.brinevik.xyb.ScreenInput.click;
import static com.brinevik.xyb.ScreenInput.type;
import static com.brinevik.xyb.ThirdPartyInput.weChatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.entity.LoginResultEntity;
import com.brinevik.xyb.entity.LoginSuccessEntity;
import com.brinevik.xyb.standin.ApiServer;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.me.NewUserInfoActivity;
import com.brinevik.xyb.ui.me.SettingActivity;
import com.brinevik.xyb.ui.me.UserInfoActivity;
import com.brinevik.xyb.widget.dialog.ShowLoginDialog;
import com.brinevik.xyb.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Set once in startServer and shared by every test in the class.
     */
    private static ApiServer server;
    private XYBApplication app;
    /**
     * The latest login event. It stays null until one is posted, so asserting on it earlier would
     * throw NullPointerException.
     */
    private LoginSuccessEntity loginEvent;
    private String newMobileEvent;
    /**
     * Controllers of every screen opened in the current test, in opening order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Subscribe
    public void onLogin(LoginSuccessEntity event) {
        loginEvent = event;
    }

    @Subscribe
    public void onNewMobile(String mobile) {
        newMobileEvent = mobile;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerRule.start();
    }

    @Before
    public void setUp() throws Exception {
        ServerRule.awaitToken();
        app = XYBApplication.getInstance();
        EventBus.getDefault().register(this);
    }

    /**
     * Leaves the screens the test opened, as a user does: the login screens take every
     * LoginResultEntity posted on EventBus and the settings every String.
     */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            // Takes each screen through pause, stop and destroy in lifecycle order.
            controller.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    private <A extends Activity> A open(Class<A> type) {
        // setup() takes the activity from create through resume to visible before it is returned.
        ActivityController<A> controller = Robolectric.buildActivity(type).setup();
        opened.add(controller);
        return controller.get();
    }

    private <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Asks for a code on the screen and waits until the screen tells it was sent (not an earlier request's toast). */
    private static String requestCode(Activity activity, String mobile, String purpose) throws Exception {
        // After the reset getTextOfLatestToast starts at null, so only a toast raised after this
        // click can satisfy the wait.
        ShadowToast.reset();
        click(activity, R.id.get_verify_code_text);
        // Waits on both the server's record for this mobile and purpose and the screen's
        // confirmation toast.
        ServerRule.await(() -> server.state.loginApi.sentCode(mobile, purpose) != null
                && "验证码已发送请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // The purpose ("login", "bind", "reg" or "updateMobile") chooses which sent code the
        // server returns for the mobile.
        return server.state.loginApi.sentCode(mobile, purpose);
    }

    private static void awaitToast(String text) throws Exception {
        // Polls until the latest toast has this text. A null text would throw on text.equals.
        ServerRule.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void phoneAndSmsCodeLogIn() throws Exception {
        // Creating the user first with needEditProfile false lets the login finish instead of
        // leading to the profile form, as happens in the next test.
        server.state.login("13730000001").needEditProfile = false;
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.account_edit, "13730000001");
        type(login, R.id.password_edit, requestCode(login, "13730000001", "login"));
        ((android.widget.CheckBox) login.findViewById(R.id.cb1)).setChecked(true);
        // The agreement box cb1 must be ticked, or the agreement toast stops the login.
        click(login, R.id.login_btn);
        ServerRule.await(login::isFinishing);
        // The app must save the session key the server issued to this mobile.
        assertEquals(server.state.userByMobile("13730000001").sessionKey, app.getSessionKey());
        assertTrue(loginEvent.isLogin());
        // The app connects the IM for the user who logged in.
        String userId = String.valueOf(server.state.userByMobile("13730000001").id);
        // The IM client's current user must become the logged-in user's id.
        ServerRule.await(() -> userId.equals(RongIMClient.getInstance().getCurrentUserId()));
    }

    @Test
    public void aNewUserIsSentToFillInTheProfile() throws Exception {
        // No user exists for this mobile beforehand, so the login leads to NewUserInfoActivity.
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.account_edit, "13730000002");
        type(login, R.id.password_edit, requestCode(login, "13730000002", "login"));
        ((android.widget.CheckBox) login.findViewById(R.id.cb1)).setChecked(true);
        click(login, R.id.login_btn);
        ServerRule.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(NewUserInfoActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginScreenChecksItsInputAndShowsTheServersRefusal() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.get_verify_code_text);
        // The checks run in order: mobile first, then the agreement box, then the code.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.account_edit, "13730000003");
        click(login, R.id.login_btn);
        assertEquals("请先阅读并同意《用户协议》及《隐私政策》", ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) login.findViewById(R.id.cb1)).setChecked(true);
        click(login, R.id.login_btn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        requestCode(login, "13730000003", "login");
        // A wrong code is refused by the server, and the saved session stays empty.
        type(login, R.id.password_edit, "000000x");
        click(login, R.id.login_btn);
        awaitToast("验证码错误");
        assertEquals("", app.getSessionKey());
    }

    @Test
    public void qqAndWeChatSignInEndWhereTheyCannotComplete() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.qq_layout);
        // In the test the QQ sign-in fails, and the WeChat button reports that no WeChat client is
        // installed.
        awaitToast("登录失败");
        click(login, R.id.weixin_layout);
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());

        ShowLoginDialog dialog = new ShowLoginDialog(login);
        dialog.show();
        dialog.findViewById(R.id.dialog_login_wechat).performClick();
        Intent wechat = shadowOf(login).getNextStartedActivity();
        ShadowToast.reset();
        // The intent that the dialog's WeChat option started opens a new LoginActivity, which
        // shows the same missing-WeChat toast.
        open(LoginActivity.class, wechat);
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatSignInSendsANewUserToBindAPhoneAndLogsABoundOneIn() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.weixin_layout);
        SendAuth.Resp answer = new SendAuth.Resp();
        // The server's WeChat authorize returns a code for this open id. weChatAnswers then
        // delivers the response through WXEntryActivity.
        answer.code = server.state.weChat.authorize("wx-open-1", "微信用户", "http://a.example/wx.png");
        weChatAnswers(WXEntryActivity.class, answer);
        ServerRule.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(BindMobileActivity.class.getName(), bind.getComponent().getClassName());
        // The bind screen receives the WeChat profile as "san_user_data", checked here as one
        // joined string.
        LoginResultEntity wx = (LoginResultEntity) bind.getSerializableExtra("san_user_data");
        assertEquals("wx-open-1/wx/微信用户/http://a.example/wx.png",
                wx.getOpenId() + "/" + wx.getPlatFormType() + "/" + wx.getNickName() + "/" + wx.getAvatar());

        // This user already has a mobile and carries open id wx-open-2, so the second sign-in logs
        // straight in.
        ServerState.User bound = server.state.login("13730000010");
        bound.openId = "wx-open-2";
        LoginActivity again = open(LoginActivity.class);
        click(again, R.id.weixin_layout);
        answer.code = server.state.weChat.authorize("wx-open-2", "老用户", "");
        weChatAnswers(WXEntryActivity.class, answer);
        ServerRule.await(again::isFinishing);
        assertEquals(bound.sessionKey, app.getSessionKey());
        assertTrue(loginEvent.isLogin());
        // A code is good once.
        weChatAnswers(WXEntryActivity.class, answer);
        awaitToast("授权失败");
    }

    @Test
    public void agreementAndPrivacyPolicyOpenFromTheLoginScreen() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.txt_xieyi);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        android.widget.TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        String first = title.getText().toString();
        click(login, R.id.txt_yingsi);
        title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        // The privacy dialog must carry a different title from the agreement dialog.
        assertTrue(!first.equals(title.getText().toString()));
    }

    @Test
    public void thirdPartyAccountBindsAPhone() throws Exception {
        LoginResultEntity qq = new LoginResultEntity();
        qq.setOpenId("qq-open-1");
        qq.setPlatFormType("qq");
        qq.setNickName("QQ用户");
        // A QQ profile is passed in the way the login screen passes one to the bind screen.
        Intent intent = new Intent(app, BindMobileActivity.class).putExtra("san_user_data", qq);
        BindMobileActivity bind = open(BindMobileActivity.class, intent);
        click(bind, R.id.confirm_btn);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.mobile_number_edit, "13730000004");
        type(bind, R.id.verify_code_edit, requestCode(bind, "13730000004", "bind"));
        click(bind, R.id.confirm_btn);
        ServerRule.await(bind::isFinishing);
        // The server now ties the QQ open id to the bound mobile and issues the session the app
        // saved.
        ServerState.User user = server.state.userByOpenId("qq-open-1");
        assertEquals("13730000004", user.mobile);
        assertEquals(user.sessionKey, app.getSessionKey());
        assertEquals(MainActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerThenSetAPassword() throws Exception {
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.mobile_number_edit, "13730000005");
        type(register, R.id.verify_code_edit, requestCode(register, "13730000005", "reg"));
        click(register, R.id.register_btn);
        ServerRule.await(register::isFinishing);
        // The intent that the register screen started is reused to open the password screen.
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(PasswordSettingActivity.class.getName(), next.getComponent().getClassName());

        PasswordSettingActivity password = open(PasswordSettingActivity.class, next);
        type(password, R.id.new_password_edit, "abc123");
        type(password, R.id.new_pwd_confirm_edit, "abc124");
        click(password, R.id.submit_btn);
        // A mismatch is caught on the screen, so the toast is read at once.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(password, R.id.new_pwd_confirm_edit, "abc123");
        click(password, R.id.submit_btn);
        ServerRule.await(password::isFinishing);
        // The server stores the new password for the registered mobile.
        assertEquals("abc123", server.state.userByMobile("13730000005").password);
        assertEquals(UserInfoActivity.class.getName(), shadowOf(password).getNextStartedActivity().getComponent().getClassName());

        RegisterActivity again = open(RegisterActivity.class);
        type(again, R.id.mobile_number_edit, "13730000005");
        type(again, R.id.verify_code_edit, requestCode(again, "13730000005", "reg"));
        click(again, R.id.register_btn);
        // Registering the same mobile again is refused.
        awaitToast("该手机号已注册");
    }

    @Test
    public void forgottenPasswordIsResetOnlyWithTheRightCode() throws Exception {
        server.state.login("13730000006");
        Intent intent = new Intent(app, PasswordSettingActivity.class)
                .putExtra("mobile", "13730000006").putExtra("verify_code", "123456");
        PasswordSettingActivity reset = open(PasswordSettingActivity.class, intent);
        type(reset, R.id.new_password_edit, "newpass");
        type(reset, R.id.new_pwd_confirm_edit, "newpass");
        click(reset, R.id.submit_btn);
        awaitToast("验证码错误");
        assertNull(server.state.userByMobile("13730000006").password);
    }

    @Test
    public void loggedInUserChangesThePhone() throws Exception {
        ServerState.User user = server.state.login("13730000007");
        LoginResultEntity saved = new LoginResultEntity();
        saved.setUserId(user.id);
        saved.setSessionKey(user.sessionKey);
        // Saving the login info directly makes the screen act as this user without going through
        // the login screens.
        app.saveLoginInfo(saved);
        UpdatePhoneActivity update = open(UpdatePhoneActivity.class);
        type(update, R.id.mobile_number_edit, "13730000008");
        type(update, R.id.verify_code_edit, requestCode(update, "13730000008", "updateMobile"));
        click(update, R.id.next_btn);
        ServerRule.await(update::isFinishing);
        // The server updates the same User object in place, so the old reference shows the new
        // mobile.
        assertEquals("13730000008", user.mobile);
        // The screen posts the new mobile as a String event.
        assertEquals("13730000008", newMobileEvent);
    }

    @Test
    public void logoutClearsTheSessionAndReturnsToTheFirstTab() throws Exception {
        ServerState.User user = server.state.login("13730000009");
        LoginResultEntity saved = new LoginResultEntity();
        saved.setUserId(user.id);
        saved.setSessionKey(user.sessionKey);
        app.saveLoginInfo(saved);
        SettingActivity setting = open(SettingActivity.class);
        click(setting, R.id.phone_layout);
        assertEquals(UpdatePhoneActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        // Logout clears the session to "" and the user id to 0, then finishes the screen.
        click(setting, R.id.logout_btn);
        assertEquals("", app.getSessionKey());
        assertEquals(0, app.getUserId_2());
        assertTrue(setting.isFinishing());
        Intent main = shadowOf(setting).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The first tab is index 0; the -1 default tells a missing extra apart from it.
        assertEquals(0, main.getIntExtra("tab_index", -1));
        // The last LoginSuccessEntity posted must report that the user is logged out.
        assertTrue(!loginEvent.isLogin());
    }
}
