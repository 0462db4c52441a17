/*
 * Exercises the agent cure screens under Robolectric against the server from FindToolTestBase: the
 * shop list with its drop-down filters, the shop application form, the shop and order detail page,
 * the order form with payment, the shipping address list, the guide pages and the checkstand. Test
 * data goes straight into the server's FindApi lists as approved shops and orders. Afterwards the
 * same lists are read back to check what the screens sent. Waits run the main looper with the
 * clock moving, and settle() sits between list refreshes so the next pull or load can start.
 */
package com.brinevik.xyb.ui.find.agentcure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.standin.ApiServer;
import com.brinevik.xyb.standin.FindApi;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.find.FindToolTestBase;
import com.brinevik.xyb.ui.find.bean.AddressListEntity;
import com.brinevik.xyb.ui.find.bean.CheckStandBean;
import com.brinevik.xyb.ui.find.defects.DefectsListActivity;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.ConversationActivity;
import io.rong.imlib.RongIMClient;

@RunWith(RobolectricTestRunner.class)
public class AgentCureTest extends FindToolTestBase {
    /**
     * Hides the base class's ids. It keeps rising across all tests in the class, so applications
     * and orders added to the shared server state never repeat an id.
     */
    private static long ids = 900000;

    /** A listed shop: its owner's application, approved. */
    private static FindApi.Shop shop(String owner, String name, String province, String price, long... skills) {
        // The application goes into the server's list first. approveShop then turns it into a
        // listed shop with the given province, city "市区", price and skill ids.
        FindApi.Application application = new FindApi.Application();
        application.id = ++ids;
        // Logs the owner in on the server side only. The app's own login stays as it was.
        application.userId = server.state.login(owner).id;
        application.companyName = name;
        find.applications.add(application);
        return find.approveShop(application.id, province, "市区", price, skills);
    }

    /**
     * The filter panel at index (0 province, 1 order, 2 skill) of the shop list's menu, or null while
     * the list has not built its menu (once the skill list's answer is in).
     */
    private static ListView filterPanel(AgentCureActivity list, int index) {
        // Walks the drop-down menu's views by position. Its third child is a FrameLayout whose
        // third child holds the three panels, and that child is missing until the menu is built.
        FrameLayout container = (FrameLayout) list.mDropDownMenu.getChildAt(2);
        ViewGroup panels = (ViewGroup) container.getChildAt(2);
        return panels == null ? null : (ListView) panels.getChildAt(index);
    }

    /** Picks position in the filter panel at index, once the panel offers it. */
    private static void filter(AgentCureActivity list, int index, int position) throws InterruptedException {
        // The panels fill only after the server answers. Waiting for one more entry than the
        // position needs keeps the tap from landing on an empty panel.
        await(() -> filterPanel(list, index) != null && filterPanel(list, index).getAdapter().getCount() > position);
        filterPanel(list, index).performItemClick(null, position, 0);
    }

    private static FindApi.Order order(ServerState.User customer, FindApi.Shop shop) {
        FindApi.Order order = new FindApi.Order();
        order.orderId = ++ids;
        order.userId = customer.id;
        order.shopId = shop.shopId;
        // One item, so the total equals the shop's price.
        order.price = order.totalPrice = shop.price;
        find.orders.add(order);
        return order;
    }

    private static void addAddress(String street, int isDefault) throws InterruptedException {
        JsonObject address = new JsonObject();
        address.addProperty("name", "张三");
        address.addProperty("mobile", "13800139000");
        address.addProperty("province", "北京市");
        address.addProperty("city", "北京市");
        address.addProperty("area", "海淀区");
        address.addProperty("street", street);
        address.addProperty("isDefault", isDefault);
        // Sent as the logged-in user through the app's client. An isDefault of 1 makes this the
        // user's default address.
        request("user/address/add", address, ResultEntity.class);
    }

    private WebDetailAgmentCureActivity detail(int type, long id) throws InterruptedException {
        WebDetailAgmentCureActivity detail = open(WebDetailAgmentCureActivity.class, new Intent(app, WebDetailAgmentCureActivity.class)
                .putExtra("type", type).putExtra("agmentcure_id", id));
        // The page counts as loaded once it holds the entity from the server's answer.
        await(() -> detail.agmentCureEntity != null);
        return detail;
    }

    @Test
    public void guideLinkOpensTheShopListWhichFiltersPagesAndOpensTheTappedShop() throws Exception {
        // 23 shops in all: two in 浙江省, with skills 3 and 1, and 21 in 上海市 with no skill.
        FindApi.Shop dye = shop("13900139001", "杭州染色坊", "浙江省", "30.00", 3);
        shop("13900139001", "宁波去渍坊", "浙江省", "20.00", 1);
        List<FindApi.Shop> shanghai = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            shanghai.add(shop("13900139001", "上海救治" + i, "上海市", "10.00"));
        }
        login("13800139001");
        AgreementWebActivity guide = open(AgreementWebActivity.class, new Intent(app, AgreementWebActivity.class)
                .putExtra("title", "代工救治使用引导").putExtra("web_url", "http://www.vendor.example/web/treatment/guide.html"));
        WebView page = guide.findViewById(R.id.agreement_webview);
        // The guide page's link is caught by the WebViewClient. It sets the guide flag and starts
        // the shop list.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "dgopenxyt:1"));
        assertTrue(SharedPreferenceUtils.getBoolean("is_treatment_guide", app, false));
        AgentCureActivity list = open(AgentCureActivity.class, shadowOf(guide).getNextStartedActivity());
        // The first page shows 20 of the 23 shops.
        await(() -> list.listView.getCount() == 20);
        settle();
        // Province entry 3 leaves the two 浙江省 shops. Skill entry 3 below then leaves only the one
        // with skill 3.
        filter(list, 0, 3);
        await(() -> list.listView.getCount() == 2);
        settle();
        filter(list, 2, 3);
        await(() -> list.listView.getCount() == 1);
        list.listView.performItemClick(null, 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(WebDetailAgmentCureActivity.class.getName(), detail.getComponent().getClassName());
        // Type 1 opens a shop's detail. Type 2, used by detail(2, ...) below, opens an order's
        // detail.
        assertEquals(1, detail.getIntExtra("type", -1));
        assertEquals(dye.shopId, detail.getLongExtra("agmentcure_id", -1));

        // 21 shops in 上海市: the second page brings the last one, and a tap on it opens that shop.
        settle();
        // Skill entry 0 lifts the skill filter, so more than one shop shows again.
        filter(list, 2, 0);
        await(() -> list.listView.getCount() > 1);
        settle();
        // Province entry 2 holds the 21 shops in 上海市. The first page brings 20, and the load-more
        // brings the 21st at position 20.
        filter(list, 0, 2);
        await(() -> list.listView.getCount() == 20);
        settle();
        list.loadLayout.setLoadingMore(true);
        await(() -> list.listView.getCount() == 21);
        list.listView.performItemClick(null, 20, 0);
        assertEquals(shanghai.get(20).shopId, shadowOf(list).getNextStartedActivity().getLongExtra("agmentcure_id", -1));
    }

    @Test
    public void applicationFromTheListIsKeptForReviewAfterItsChecks() throws Exception {
        ServerState.User me = login("13800139002");
        AgentCureActivity list = open(AgentCureActivity.class, new Intent(app, AgentCureActivity.class));
        // The title bar's right text opens the application form.
        list.titleBar.getRightText().performClick();
        ApplyAgmentCureActivity apply = open(ApplyAgmentCureActivity.class, shadowOf(list).getNextStartedActivity());
        int before = find.applications.size();
        // Each row gives company, contact, phone, address, then the toast expected, with the
        // description left blank throughout. The checks run in this order: company, contact, phone
        // format, address, description. A 7-digit phone is refused, but a blank phone passes (rows
        // 4 and 5).
        String[][] steps = {
                {"", "", "", "", "请输入公司全称"},
                {"洁美洗护", "", "1380013", "", "请输入联系人姓名"},
                {"洁美洗护", "王经理", "1380013", "", "请输入正确的号码"},
                {"洁美洗护", "王经理", "", "", "请输入联系地址"},
                {"洁美洗护", "王经理", "", "中关村大街 1 号", "请输填写入驻说明"},
        };
        for (String[] step : steps) {
            type(apply, R.id.ed_companyName, step[0]);
            type(apply, R.id.ed_realyName, step[1]);
            type(apply, R.id.ed_Phone, step[2]);
            type(apply, R.id.ed_Adress, step[3]);
            // This click idles the looper first, so Butter Knife takes each tap in the loop.
            click(apply, R.id.txt_sure);
            assertEquals(step[4], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused rows reached the server.
        assertEquals(before, find.applications.size());
        type(apply, R.id.ed_des, "十年皮具护理经验");
        click(apply, R.id.txt_sure);
        // The dialog appears only once the server has answered.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("申请成功，1-2个工作日内将与您联系，请耐心等候。", ((TextView) done.findViewById(R.id.title)).getText().toString());
        done.findViewById(R.id.complete_txt).performClick();
        assertTrue(apply.isFinishing());
        FindApi.Application stored = find.applications.get(before);
        assertEquals(me.id, stored.userId);
        assertEquals("洁美洗护", stored.companyName);
        // The phone was left blank, and the stored application has no mobile.
        assertNull(stored.mobile);
    }

    @Test
    public void shopDetailFavouritesTheShopContactsServiceAndOpensTheOrderForm() throws Exception {
        FindApi.Shop shop = shop("13900139003", "北京救治", "北京市", "25.00", 1);
        // Logged out, so tapping favourite sends the user to the login screen instead of the
        // server.
        app.saveLoginInfo(null);
        WebDetailAgmentCureActivity guest = detail(1, shop.shopId);
        click(guest, R.id.txt_collectv);
        assertEquals("com.brinevik.xyb.ui.login.LoginActivity", shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        ServerState.User me = login("13800139003");
        WebDetailAgmentCureActivity detail = detail(1, shop.shopId);
        click(detail, R.id.txt_collectv);
        awaitToast("收藏成功");
        // A fresh detail shows the same favId, so the favourite is kept on the server, not only on
        // this screen.
        assertTrue(detail.agmentCureEntity.getFavId() != 0);
        assertEquals(detail.agmentCureEntity.getFavId(), detail(1, shop.shopId).agmentCureEntity.getFavId());
        click(detail, R.id.txt_collectv);
        awaitToast("取消收藏成功");
        assertEquals(0, detail(1, shop.shopId).agmentCureEntity.getFavId());

        // The app has connected the IM for the login; the greeting goes to the service account
        // and the chat names its sender through the detail's user-info provider.
        await(() -> String.valueOf(me.id).equals(RongIMClient.getInstance().getCurrentUserId()));
        click(detail, R.id.txt_xyt_customer);
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("8888888", chat.getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
        ConversationActivity conversation = open(ConversationActivity.class, chat);
        // The conversation's message list is the first child of the content view's first child.
        ListView lines = (ListView) ((ViewGroup) ((ViewGroup) conversation.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        await(() -> lines.getAdapter().getCount() == 1);
        assertEquals(me.nickName + ": 北京救治你好", lines.getAdapter().getItem(0));
        // The pay button opens the order form for this shop.
        click(detail, R.id.txt_pay_mony);
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(SendPayDataActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(shop.shopId, pay.getLongExtra("shopId", -1));
    }

    @Test
    public void orderWithPhotosIsCreatedAndStaysUnpaidWhenAlipayDoesNotPay() throws Exception {
        FindApi.Shop shop = shop("13900139004", "北京织补", "北京市", "25.50", 2);
        ServerState.User me = login("13800139004");
        Intent intent = new Intent(app, SendPayDataActivity.class).putExtra("shopId", shop.shopId);
        SendPayDataActivity noAddress = open(SendPayDataActivity.class, intent);
        // The first submit waits until both the price and the OSS info have loaded.
        await(() -> !text(noAddress, R.id.txt_send_price).isEmpty() && HttpUtil.getOssInfo() != null);
        // With no address, the address check fires before any other.
        click(noAddress, R.id.txt_send_submit);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        addAddress("中关村大街 4 号", 1);
        // Reopened after the address is added, so the form loads it as the default.
        SendPayDataActivity pay = open(SendPayDataActivity.class, intent);
        await(() -> text(pay, R.id.txt_send_address).contains("中关村大街 4 号") && !text(pay, R.id.txt_send_price).isEmpty());
        assertEquals("¥25.50/件", text(pay, R.id.txt_send_price));
        click(pay, R.id.txt_send_submit);
        assertEquals("请输入衣物件数", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.ed_send_num, "2");
        type(pay, R.id.ed_send_desc, "白衬衫领口发黄");
        // The total follows the typed count: 25.50 × 2 = 51.00.
        assertEquals("51.00", text(pay, R.id.txt_send_total));
        click(pay, R.id.txt_send_submit);
        awaitToast("请上传衣物图片");
        int before = find.orders.size();

        // Taps the add cell and hands back a temporary .jpg, as the image picker would.
        pickPhoto(pay, R.id.send_photo_layout);
        click(pay, R.id.txt_send_submit);
        // The order is created on the server before payment. Alipay does not pay here, so the
        // order stays unpaid (payState "0") and the form stays open.
        awaitToast("支付失败");
        FindApi.Order order = find.orders.get(before);
        assertEquals(me.id, order.userId);
        assertEquals(shop.shopId, order.shopId);
        assertEquals("51.00", order.totalPrice);
        assertEquals("0", order.payState);
        assertTrue(order.pics.endsWith(".jpg"));
        assertTrue(order.clothes.contains("白衬衫领口发黄"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void orderDetailConfirmsReceiptTakesTheCommentAndCancelsAnotherOrder() throws Exception {
        FindApi.Shop shop = shop("13900139005", "北京改色", "北京市", "60.00", 3);
        // Created directly in server state for a customer who is logged in on the server side
        // only.
        FindApi.Order sent = order(server.state.login("13800139005"), shop);
        // The shop owner sends the clothes back (the shop side's order screen).
        login("13900139005");
        JsonObject courier = new JsonObject();
        courier.addProperty("orderId", sent.orderId);
        courier.addProperty("shopId", shop.shopId);
        courier.addProperty("courierName", "顺丰");
        courier.addProperty("courierOrderId", "SF1001");
        request("treat/order/edit", courier, ResultEntity.class);
        ServerState.User me = login("13800139005");
        WebDetailAgmentCureActivity detail = detail(2, sent.orderId);
        // The right text offers "取消订单" on this order.
        assertEquals("取消订单", detail.titleBar.getRightText().getText().toString());
        // The server marks the same order object received. That is why sent.isReceive can be read
        // straight after.
        click(detail, R.id.txt_sure_goods);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        awaitToast("操作成功");
        assertEquals(1, sent.isReceive);
        ((RatingBar) detail.findViewById(R.id.ratingbar)).setRating(4);
        type(detail, R.id.content_edit, "领口洗干净了");
        click(detail, R.id.txt_submit_comment);
        awaitToast("评论成功");
        FindApi.Comment comment = find.comments.get(find.comments.size() - 1);
        assertEquals(sent.orderId, comment.orderId);
        assertEquals(4, comment.score);
        assertEquals("领口洗干净了", comment.content);

        // A second order with no courier, cancelled from the right text. A confirm dialog comes
        // first, then a reason dialog.
        FindApi.Order waiting = order(me, shop);
        WebDetailAgmentCureActivity other = detail(2, waiting.orderId);
        click(other, R.id.right_text);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.ed_content)).setText("不需要了");
        reason.findViewById(R.id.txt_sure).performClick();
        awaitToast("已提交取消订单’等待审核");
        assertTrue(other.isFinishing());
        // The cancellation leaves the order in state 5 with the typed reason.
        assertEquals(5, waiting.orderState);
        assertEquals("不需要了", waiting.payReason);
    }

    @Test
    public void orderDetailRefusesReceiptBeforeShippingCommentsWithoutTextOrStarsAndOthersOrders() throws Exception {
        FindApi.Order order = order(login("13800139015"), shop("13900139015", "北京去渍", "北京市", "15.00", 1));
        WebDetailAgmentCureActivity detail = detail(2, order.orderId);
        // This toast comes right away, with no wait: the screen refuses a comment on an unreceived
        // order before any request.
        click(detail, R.id.txt_submit_comment);
        assertEquals("请先确认收货", ShadowToast.getTextOfLatestToast());
        // Here the server refuses receipt, because the order has no courier.
        click(detail, R.id.txt_sure_goods);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        awaitToast("商家尚未寄回衣物");
        assertEquals(0, order.isReceive);

        // Set directly, then the detail is reopened so it loads the received state.
        order.isReceive = 1;
        WebDetailAgmentCureActivity received = detail(2, order.orderId);
        click(received, R.id.txt_submit_comment);
        // An empty text is refused before missing stars. Once text is typed, the stars check
        // follows.
        awaitToast("请输入评论内容");
        type(received, R.id.content_edit, "很好");
        click(received, R.id.txt_submit_comment);
        awaitToast("请添加评论星级");
        assertEquals(0, order.isComment);

        // Another user opening the same order gets the server's "订单不存在", and the page never gets
        // an entity.
        login("13800139016");
        WebDetailAgmentCureActivity stranger = open(WebDetailAgmentCureActivity.class, detail.getIntent());
        awaitToast("订单不存在");
        assertNull(stranger.agmentCureEntity);
    }

    @Test
    public void shippingListPickedFromTheOrderFormSetsDefaultDeletesAndHandsBackTheTappedAddress() throws Exception {
        // Three addresses; 知春路 starts as the default.
        FindApi.Shop shop = shop("13900139006", "北京熨烫", "北京市", "10.00");
        login("13800139006");
        addAddress("知春路 6 号", 1);
        addAddress("学院路 6 号", 0);
        addAddress("成府路 6 号", 0);
        SendPayDataActivity pay = open(SendPayDataActivity.class, new Intent(app, SendPayDataActivity.class).putExtra("shopId", shop.shopId));
        click(pay, R.id.txt_send_address);
        Intent pick = shadowOf(pay).getNextStartedActivity();
        // ShippingType 1 opens the list in pick mode, where tapping a row hands that address back
        // to the order form.
        assertEquals(1, pick.getIntExtra("ShippingType", 0));
        ShippingListAddressActivity list = open(ShippingListAddressActivity.class, pick);
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        await(() -> rows.getChildCount() == 3);
        settle();
        // Row 1's default icon makes 学院路 the default. The server then lists it first, and the
        // screen refreshes to show it at row 0.
        rows.getChildAt(1).findViewById(R.id.item_shipping_img_address).performClick();
        awaitToast("修改成功");
        assertEquals("学院路 6 号", request("user/address/lists", new JsonObject(), AddressListEntity.class).getList().get(0).getStreet());
        await(() -> ((TextView) rows.getChildAt(0).findViewById(R.id.item_shipping_text_address)).getText().toString().endsWith("学院路 6 号"));
        settle();
        // Traced: after the default change the rows are 学院路, 知春路, 成府路. Deleting row 2 removes 成府路,
        // so row 1 is 知春路 when it is tapped.
        rows.getChildAt(2).findViewById(R.id.item_shipping_text_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        awaitToast("删除成功");
        assertEquals(2, request("user/address/lists", new JsonObject(), AddressListEntity.class).getCount());
        await(() -> rows.getChildCount() == 2);
        settle();
        rows.getChildAt(1).performClick();
        assertTrue(list.isFinishing());
        ShadowLooper.idleMainLooper();
        // The handed-back address shows as province, city, area and street, joined by spaces.
        assertTrue(text(pay, R.id.txt_send_address).endsWith("北京市 北京市 海淀区 知春路 6 号"));
    }

    @Test
    public void guidePageShowsTheIconPopupSendsGuestsToLoginAndReturnsHome() throws Exception {
        app.saveLoginInfo(null);
        // The popup is stored under "defect_icon". The guide passes the same key in its "province"
        // extra, so the popup dialog shows on open.
        find.setPopup("defect_icon", "瑕疵留存上线", "记录每件衣物的瑕疵", "", "http://www.vendor.example/web/popup.html");
        AgreementWebActivity guide = open(AgreementWebActivity.class, new Intent(app, AgreementWebActivity.class)
                .putExtra("title", "瑕疵留存使用引导").putExtra("web_url", "http://www.vendor.example/web/order/record/guide.html")
                .putExtra("province", "defect_icon"));
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("瑕疵留存上线", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_h5_title)).getText().toString());
        WebView page = guide.findViewById(R.id.agreement_webview);
        // As a guest, the link goes to login and the page stays open. After login the same link
        // opens the defects list, sets the guide flag and closes the guide.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "dopenxyt:1"));
        assertEquals("com.brinevik.xyb.ui.login.LoginActivity", shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertFalse(guide.isFinishing());
        login("13800139007");
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "dopenxyt:1"));
        assertEquals(DefectsListActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SharedPreferenceUtils.getBoolean("is_dehects_guide", app, false));
        assertTrue(guide.isFinishing());

        AgreementWebActivity help = open(AgreementWebActivity.class, new Intent(app, AgreementWebActivity.class)
                .putExtra("title", "帮助").putExtra("web_url", "http://www.vendor.example/web/treatment/h.html"));
        // The title bar's back button on this page starts MainActivity.
        help.titleBar.findViewById(R.id.left_layout).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    }

    /** The checkstand after a paid order, as the pay form hands it over: one button opens the order, the other goes home. */
    @Test
    public void checkstandOpensThePaidOrderOrGoesHome() throws Exception {
        CheckStandBean paid = new CheckStandBean();
        paid.setOrderId(4242);
        paid.setPayType("支付宝支付");
        paid.setPayMoney("51.00");
        // Posted sticky before opening, so the checkstand finds the paid order when it starts.
        EventBus.getDefault().postSticky(paid);
        CheckstandActivity checkstand = open(CheckstandActivity.class, new Intent(app, CheckstandActivity.class));
        assertEquals("51.00", text(checkstand, R.id.checkstand_pay_money));
        click(checkstand, R.id.checkstand_info);
        Intent order = shadowOf(checkstand).getNextStartedActivity();
        assertEquals(WebDetailAgmentCureActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(4242, order.getLongExtra("agmentcure_id", 0));
        click(checkstand, R.id.checkstand_home);
        assertEquals(MainActivity.class.getName(), shadowOf(checkstand).getNextStartedActivity().getComponent().getClassName());
    }

    /** A skill list answered without its list leaves the skill filter with its "不限" entry alone. */
    @Test
    public void aSkillListWithoutItsListStillBuildsTheFilters() throws Exception {
        // server.on replaces the handler and returns the old one. The finally block restores it,
        // so other tests keep the normal skill list.
        ApiServer.Handler skills = server.on("treat/skill/list", call -> new JsonObject());
        try {
            AgentCureActivity list = open(AgentCureActivity.class, new Intent(app, AgentCureActivity.class));
            await(() -> filterPanel(list, 2) != null);
            // Only the "不限" entry remains.
            assertEquals(1, filterPanel(list, 2).getAdapter().getCount());
        } finally {
            server.on("treat/skill/list", skills);
        }
    }
}
