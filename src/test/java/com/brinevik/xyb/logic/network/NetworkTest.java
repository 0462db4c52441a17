package com.brinevik.xyb.logic.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.entity.LoginResultEntity;
import com.brinevik.xyb.entity.ToLoginEntity;
import com.brinevik.xyb.standin.ApiServer;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * The same server for every test in this sandbox, so users and complaints stored in its state
     * carry over from test to test.
     */
    private static ApiServer server;

    /** What a callback was given. */
    public static class Result<T> implements HttpResponseCallBack<T> {
        public T data;
        public String message;
        public String code;
        public boolean done;

        @Override
        public void onRequestStart() {
        }

        @Override
        public void onRequestSuccess(T result) {
            data = result;
            done = true;
        }

        @Override
        public void onRequestFailed(String message, String code) {
            this.message = message;
            this.code = code;
            done = true;
        }
    }

    /**
     * Counts ToLoginEntity events. It is volatile because the existing comment below notes the
     * event comes from the client's thread while the test thread polls it.
     */
    public volatile int toLogin;

    @Subscribe
    public void onToLogin(ToLoginEntity event) {
        toLogin++;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerRule.start();
    }

    @Before
    public void setUp() throws Exception {
        ServerRule.awaitToken();
        // EventBus.getDefault() is one shared bus, so the instance is unregistered in tearDown.
        // Without that, instances from earlier tests would keep counting events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends the session check through the presenter's new-style request and blocks until the
     * callback fires. The wait fails after 30 s.
     */
    private Result<LoginResultEntity> checkSession(String sessionKey) throws Exception {
        JsonObject params = new JsonObject();
        params.addProperty("sessionKey", sessionKey);
        Result<LoginResultEntity> result = new Result<>();
        new BaseCommonPresenter<Object>().sendRequest_new("userInfo/checkSessionKey", params, LoginResultEntity.class, result);
        ServerRule.await(() -> result.done);
        return result;
    }

    @Test
    public void signedRequestReachesTheServerAndItsDataArrives() throws Exception {
        // A fresh login on the server yields a valid session key, and the server's answer must
        // carry that user's id and nick name.
        ServerState.User user = server.state.login("13800000011");
        Result<LoginResultEntity> result = checkSession(user.sessionKey);
        assertEquals(user.id, result.data.getUserId());
        assertEquals(user.nickName, result.data.getNickName());
    }

    @Test
    public void unknownSessionGivesCode100AndAsksForLogin() throws Exception {
        // An unknown key is expected to fail with code 100 and the server's message, and to raise
        // exactly one login event.
        Result<LoginResultEntity> result = checkSession("no-such-session");
        assertNull(result.data);
        assertEquals("100", result.code);
        assertEquals("用户信息失效,请重新登录", result.message);
        // The event is posted from the client's thread, just after the failure is handed on.
        ServerRule.await(() -> toLogin > 0);
        assertEquals(1, toLogin);
    }

    @Test
    public void successWithoutDataReachesTheCaller() throws Exception {
        // The handler returns null, so the server answers success with no data. code stays null
        // because only onRequestFailed sets it.
        server.on("xiyitong/noData", call -> null);
        Result<String> result = new Result<>();
        new BaseCommonPresenter<Object>().sendRequest_new("xiyitong/noData", new JsonObject(), String.class, result);
        ServerRule.await(() -> result.done);
        assertNull(result.code);
        assertNull(result.data);
    }

    @Test
    public void badSignatureIsRefused() throws Exception {
        // Replaces the random key the client signs with, so the signature no longer matches the
        // one the server computes and the server answers 401.
        XYBApplication.getInstance().getTokenEntity().getData().setRandomKey("not-the-key");
        Result<LoginResultEntity> result = checkSession("any");
        assertEquals("401", result.code);
        assertEquals("签名错误", result.message);
    }

    @Test
    public void withoutTokenTheRequestWaitsForOneAndTheNextGoesThrough() throws Exception {
        // With no token, the test expects the request to lead to a new token, and that request's
        // callback has not fired by the time the token arrives. A request sent after that goes
        // through normally.
        XYBApplication.getInstance().tokenEntity = null;
        JsonObject params = new JsonObject();
        params.addProperty("sessionKey", "x");
        Result<LoginResultEntity> dropped = new Result<>();
        NewHttpRequestManager.getInstance().sendRequest("userInfo/checkSessionKey", params, LoginResultEntity.class, dropped);
        ServerRule.awaitToken();
        assertTrue(!dropped.done);
        ServerState.User user = server.state.login("13800000012");
        assertEquals(user.id, checkSession(user.sessionKey).data.getUserId());
    }

    @Test
    public void expiredTokenIsFetchedAgain() throws Exception {
        String old = XYBApplication.getInstance().getTokenEntity().getData().getToken();
        // After the server expires its tokens, a request gets code 415. The test then waits for
        // the client to hold a token different from the old one, meaning it fetched a new one.
        server.expireTokens();
        Result<LoginResultEntity> result = checkSession("x");
        assertEquals("415", result.code);
        ServerRule.await(() -> !old.equals(XYBApplication.getInstance().getTokenEntity().getData().getToken()));
    }

    @Test
    public void uploadStoresTheFileWhereItsAddressServesIt() throws Exception {
        java.io.File file = java.io.File.createTempFile("photo", ".jpg");
        java.nio.file.Files.write(file.toPath(), "picture bytes".getBytes("UTF-8"));
        // Uploading needs the storage info, so it is requested and awaited before the upload
        // starts.
        HttpUtil.ossInfoRequest();
        ServerRule.await(() -> HttpUtil.getOssInfo() != null);
        final String[] url = new String[1];
        final boolean[] failed = new boolean[1];
        new UploadManager().uploadFile(file.getPath(), "jpg", new UploadManager.UploadCallBack() {
            @Override
            public void onSuccess(String address) {
                url[0] = address;
            }

            @Override
            public void onFailure() {
                failed[0] = true;
            }

            @Override
            public void onProgress(long current, long total) {
            }
        });
        // Waits for either callback, so a failure ends the wait at once. The address is then
        // fetched with a plain OkHttp client, and its body must be the bytes written.
        ServerRule.await(() -> url[0] != null || failed[0]);
        assertTrue(url[0].endsWith(".jpg"));
        okhttp3.Response stored = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url[0]).build()).execute();
        assertEquals("picture bytes", stored.body().string());
    }

    @Test
    public void oldServerTakesAComplaintFromALoggedInUser() throws Exception {
        JsonObject params = new JsonObject();
        params.addProperty("recruitId", 7);
        params.addProperty("content", "虚假信息");
        Result<AddOkEntity> guest = new Result<>();
        // The older HttpRequestManager sends the same complaint first as a guest, which gets code
        // 100.
        HttpRequestManager.getInstance().sendRequest("xyb/xybRecruitComplain/add", params, AddOkEntity.class, guest);
        ServerRule.await(() -> guest.done);
        assertEquals("100", guest.code);

        // Logs a fresh user in through the session check and saves that login, so the second send
        // carries a session. The new complaint must be appended at index before with its content
        // intact.
        LoginResultEntity login = checkSession(server.state.login("13800000003").sessionKey).data;
        XYBApplication.getInstance().saveLoginInfo(login);
        int before = server.state.complaints.size();
        Result<AddOkEntity> result = new Result<>();
        HttpRequestManager.getInstance().sendRequest("xyb/xybRecruitComplain/add", params, AddOkEntity.class, result);
        ServerRule.await(() -> result.done);
        assertTrue(result.data.isResult());
        assertEquals(before + 1, server.state.complaints.size());
        assertEquals("虚假信息", server.state.complaints.get(before).get("content").getAsString());
    }
}
