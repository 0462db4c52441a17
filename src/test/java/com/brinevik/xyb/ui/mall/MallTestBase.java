/*
 * Shared JUnit base of the mall tests: the test server is started once per class, each test begins
 * logged out with no sticky EventBus events, and every activity opened through open is paused,
 * stopped and destroyed after the test. Helpers let time pass on the main looper, wait for
 * conditions, and read texts from laid-out list rows. Other helpers call the server through the
 * app's own request manager to save an address or generate an order, so a test can start from a
 * prepared server state.
 */
package com.brinevik.xyb.ui.mall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.entity.LoginResultEntity;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.standin.ApiServer;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.find.agentcure.ShippingListAddressActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the mall and order tests share: the stand-in, a user, screens and their lists. */
public abstract class MallTestBase {
    protected static ApiServer server;
    protected XYBApplication app;
    /**
     * Controllers in opening order, walked by closeScreens after each test.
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
        // The saved login is cleared so every test starts as a guest, whatever the test before
        // did.
        app.saveLoginInfo(null);
        // Sticky events left by an earlier test would otherwise reach screens that register in
        // this one.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            // Ending each screen's lifecycle keeps it from reacting to answers or timers after its
            // test.
            controller.pause().stop().destroy();
        }
    }

    protected void login(String mobile) {
        // The server state makes the user; its id and session key are saved as the app's login, so
        // requests the screens send afterwards are made as that user.
        ServerState.User user = server.state.login(mobile);
        LoginResultEntity login = new LoginResultEntity();
        login.setUserId(user.id);
        login.setSessionKey(user.sessionKey);
        app.saveLoginInfo(login);
    }

    protected <A extends Activity> A open(Class<A> type, Intent intent) {
        // setup creates, starts, resumes and shows the activity, so its views are laid out when it
        // is returned.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Lets time pass (the refresh layouts move by delayed steps). */
    protected static void pass(int millis) throws InterruptedException {
        // Steps 50 ms at a time: idleFor moves the main looper's clock and runs what falls due,
        // and the short real sleep gives background threads time to post their answers; pass(200)
        // makes four steps, pass(30) still one.
        for (int t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    protected static void await(BooleanSupplier condition) throws InterruptedException {
        ServerRule.awaitAdvancing(condition);
    }

    protected static RecyclerView list(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    /** The shown texts of that view in the list's laid-out rows. */
    protected static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only children laid out now are read, in child order; a row without the id, or where it
        // is hidden or not a TextView, adds nothing, so the result can be shorter than the row
        // count.
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof TextView && view.isShown()) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Asks the stand-in as the logged-in user, through the app's request manager. */
    protected static JsonObject call(String path, JsonObject params) throws Exception {
        // Goes through the same request manager the screens use; answer waits for the callback and
        // returns its JsonObject.
        return ServerRule.answer(path, JsonObject.class, callBack -> NewHttpRequestManager.getInstance().sendRequest(path, params, JsonObject.class, callBack));
    }

    /** A new address of the logged-in user: its id. */
    protected static long address() throws Exception {
        JsonObject params = new JsonObject();
        // Each pair is added as a string property, and the new address's id comes back in the
        // answer's "result".
        for (String[] field : new String[][]{{"name", "张三"}, {"mobile", "13800138000"}, {"province", "广东省"},
                {"city", "深圳市"}, {"area", "南山区"}, {"street", "科技园"}}) {
            params.addProperty(field[0], field[1]);
        }
        return call("user/address/add", params).get("result").getAsLong();
    }

    /** The user picks the saved address in the address list, then pays. */
    protected void pickAddressAndPay(MallOrderActivity order) throws Exception {
        pickAddress(order);
        // The pay button is clicked only once it is enabled, because the confirm screen enables it
        // after its data has arrived.
        await(() -> order.findViewById(R.id.txt_pay).isEnabled());
        order.findViewById(R.id.txt_pay).performClick();
    }

    /** The user picks the saved address in the address list. */
    protected void pickAddress(MallOrderActivity order) throws Exception {
        order.findViewById(R.id.re_address).performClick();
        // The intent recorded by the address click is opened for real as the address list.
        ShippingListAddressActivity book = open(ShippingListAddressActivity.class, shadowOf(order).getNextStartedActivity());
        RecyclerView addresses = list(book, R.id.swipe_target);
        // Exactly one saved address is expected.
        await(() -> addresses.getChildCount() == 1);
        addresses.getChildAt(0).performClick();
        // Picking closes the list and puts the address, starting with name and mobile, on the
        // order screen.
        assertTrue(book.isFinishing());
        assertTrue(text(order, R.id.txt_address).startsWith("张三  13800138000"));
    }

    /** An order to pay, of goods ids and counts given as "1:2,4:1". */
    protected static String order(String goods) throws Exception {
        StringBuilder list = new StringBuilder();
        // "1:2,4:1" becomes [{"goodsId":"1","num":2},{"goodsId":"4","num":1}]; num is written
        // unquoted, so it must be a number, and a part without a colon throws
        // ArrayIndexOutOfBoundsException.
        for (String part : goods.split(",")) {
            String[] g = part.split(":");
            list.append(list.length() > 0 ? "," : "").append("{\"goodsId\":\"").append(g[0]).append("\",\"num\":").append(g[1]).append("}");
        }
        JsonObject params = new JsonObject();
        // goodsList goes as one JSON string rather than a nested array, and every order gets a
        // newly saved address.
        params.addProperty("goodsList", "[" + list + "]");
        params.addProperty("addressId", address());
        return call("mall/order/generate", params).get("orderId").getAsString();
    }
}
