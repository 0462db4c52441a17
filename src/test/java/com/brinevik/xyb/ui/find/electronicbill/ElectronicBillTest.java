package com.brinevik.xyb.ui.find.electronicbill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.standin.BillApi;
import com.brinevik.xyb.ui.find.FindToolTestBase;
import com.brinevik.xyb.ui.find.electronicbill.bean.ElectronicBillBean;
import com.brinevik.xyb.ui.find.electronicbill.bean.PopEntity;
import com.brinevik.xyb.ui.find.electronicbill.bean.ShopListInfoEntity;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ElectronicBillTest extends FindToolTestBase {
    /**
     * Filled by `onEvent` with every event posted on the default bus while this test is
     * registered, in posting order.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * Takes `Object`, so events of any type are recorded; the tests look for a `PopEntity` and for
     * a plain string event.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void listen() {
        // The user is logged in first, so each screen the tests open starts with a logged-in user.
        logIn();
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        // The default bus is shared across tests, so this stops an earlier test instance from
        // still collecting a later test's events.
        EventBus.getDefault().unregister(this);
    }

    /** The row at position, laid out. */
    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 480 by 8000 size makes the list bind its rows;
        // without this, `findViewHolderForAdapterPosition` returns null and the `.itemView` call
        // below throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView list(android.app.Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.swipe_target);
    }

    /** The user's shop, made current as the help station does once it has loaded it. */
    private BillApi.Shop shop() {
        BillApi.Shop shop = new BillApi.Shop();
        shop.shopId = ++ids;
        shop.userId = user.id;
        shop.shopName = "小白洗衣";
        shop.shopAddress = "朝阳区一号";
        shop.shopMobile = "01088886666";
        shop.businessTime = "8:00-21:00";
        shop.tradeNo = "A01";
        shop.shopRead = "<p>衣物保存30天</p>";
        // Storing the shop lets the server find it, and setting it on the app makes it current
        // without any screen loading it.
        server.state.billApi.shops.add(shop);
        app.setShopInfoEntity(new ShopListInfoEntity.ShopInfoEntity(shop.shopId, shop.shopName));
        return shop;
    }

    private BillApi.Order order(BillApi.Shop shop, String name, String mobile, String... garments) {
        BillApi.Order order = new BillApi.Order();
        // Orders and garments both draw on the shared `ids` counter, so an order id never equals a
        // garment id in the same test.
        order.orderId = ++ids;
        order.shopId = shop.shopId;
        order.customerName = name;
        order.customerMobile = mobile;
        order.clothes = new JsonArray();
        for (String garment : garments) {
            JsonObject item = new JsonObject();
            item.addProperty("clothesName", garment);
            item.addProperty("clotherId", ++ids);
            // Each garment starts as not taken; the detail tests later mark garments taken through
            // the page's answer.
            item.addProperty("isTake", 0);
            order.clothes.add(item);
        }
        server.state.billApi.orders.add(order);
        return order;
    }

    private ElectronicBillActivity bills(int rows) throws Exception {
        ElectronicBillActivity bills = open(ElectronicBillActivity.class, null);
        // The adapter holds one row more than the bills, so `bills(10)` waits for 11 items;
        // `bills(0)` waits for the single row an empty list shows.
        ServerRule.await(() -> list(bills).getAdapter().getItemCount() == rows + 1);
        return bills;
    }

    /** J13: a user without a shop fills in the shop form and goes on to the bill list. */
    @Test
    public void addsTheShopAndGoesOnToTheBills() throws Exception {
        InputShopInfoActivity form = open(InputShopInfoActivity.class, null);
        // A dialog is showing as soon as the form opens for a user who has no shop yet.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        type(form, R.id.ed_shopName, "小白洗衣");
        type(form, R.id.ed_shopAdress, "朝阳区一号");
        type(form, R.id.ed_shopNum, "A01");
        type(form, R.id.ed_shopPhone, "01088886666");
        type(form, R.id.ed_shopTime, "8:00-21:00");
        // The description ends in a surrogate pair (a single emoji), and the server-side text must
        // still contain it after saving.
        type(form, R.id.ed_des, "衣物保存30天\uD83D\uDC55");
        click(form.findViewById(R.id.txt_save));
        ServerRule.await(() -> "店铺添加成功".equals(ShadowToast.getTextOfLatestToast()));
        BillApi.Shop shop = server.state.billApi.shopOf(user.id);
        assertEquals("A01", shop.tradeNo);
        assertTrue(shop.shopRead.contains("衣物保存30天\uD83D\uDC55"));
        // After the save, the app's current shop id is the one the server created.
        assertEquals(shop.shopId, app.getShopId());
        assertEquals(ElectronicBillActivity.class.getName(), next(form).getComponent().getClassName());
    }

    /** An existing shop: the length and empty-field checks, the fixed shop number, the confirmed edit. */
    @Test
    public void editsTheShopAfterItsChecks() throws Exception {
        BillApi.Shop shop = shop();
        InputShopInfoActivity form = open(InputShopInfoActivity.class,
                new Intent(app, InputShopInfoActivity.class).putExtra("user_id", user.id).putExtra("title", "店铺信息"));
        ServerRule.await(() -> "小白洗衣".equals(text(root(form), R.id.ed_shopName)));
        // The existing shop number is shown with a fixed suffix and the field is disabled, so the
        // edit cannot change it.
        assertEquals("A01(不可更改)", text(root(form), R.id.ed_shopNum));
        assertFalse(form.findViewById(R.id.ed_shopNum).isEnabled());
        // This name has 33 characters (three runs of ten plus three), one over the 32 the toast
        // names, so the save is refused before any confirm dialog.
        type(form, R.id.ed_shopName, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三");
        click(form.findViewById(R.id.txt_save));
        assertEquals("店铺名称不能超过32个字", ShadowToast.getTextOfLatestToast());
        type(form, R.id.ed_shopName, "小白洗衣二店");
        type(form, R.id.ed_shopTime, "");
        click(form.findViewById(R.id.txt_save));
        // Clearing the business time still shows the confirm dialog; the empty-field toast comes
        // only after it is confirmed.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_materia_ensure));
        assertEquals("请填写营业时间", ShadowToast.getTextOfLatestToast());
        type(form, R.id.ed_shopTime, "9:00-20:00");
        click(form.findViewById(R.id.txt_save));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_materia_ensure));
        ServerRule.await(() -> "店铺修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());
        assertEquals("小白洗衣二店", shop.shopName);
        // The number shown with its suffix is never sent back, so the stored trade number stays as
        // it was.
        assertEquals("A01", shop.tradeNo);
    }

    /** J14: the bills, a state tab, entering one into the cash system, a row opening the detail. */
    @Test
    public void listsTheBillsAndEntersOne() throws Exception {
        BillApi.Shop shop = shop();
        BillApi.Order first = order(shop, "张三", "13800000001", "衬衫");
        // Marks the second bill as already entered, so only the first one is still waiting to be
        // entered.
        order(shop, "李四", "13800000002", "西裤").entryState = 1;
        ElectronicBillActivity bills = bills(2);
        // On the first tab both bills are listed, and the later order sits at row 0.
        assertEquals("姓名：李四", text(row(list(bills), 0), R.id.txt_Name));
        assertEquals("已录入系统", text(row(list(bills), 0), R.id.txt_input));
        ((TabLayout) bills.findViewById(R.id.tablayout)).getTabAt(1).select();
        // The second tab shows two items: the one bill not yet entered plus the extra row.
        ServerRule.await(() -> list(bills).getAdapter().getItemCount() == 2);
        assertEquals("姓名：张三", text(row(list(bills), 0), R.id.txt_Name));
        click(row(list(bills), 0).findViewById(R.id.txt_input));
        // Entering a bill goes through a confirm dialog; the row's label changes only once the
        // server has set `entryState`.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_materia_ensure));
        ServerRule.await(() -> "已录入系统".equals(text(row(list(bills), 0), R.id.txt_input)));
        assertEquals(1, first.entryState);
        // Clicking the row starts the detail with the row position, the bill bean and a URL
        // carrying the order and shop ids.
        click(row(list(bills), 0));
        Intent detail = next(bills);
        assertEquals(0, detail.getIntExtra("position", -1));
        assertEquals(String.valueOf(first.orderId), ((ElectronicBillBean) detail.getSerializableExtra("data")).getOrderId());
        assertTrue(detail.getStringExtra("url").contains("orderId=" + first.orderId + "&shopId=" + shop.shopId));
    }

    /** Pages of 10 ending in the "no more" footer, the search, the empty list. */
    @Test
    public void pagesSearchesAndShowsAnEmptyList() throws Exception {
        BillApi.Shop shop = shop();
        for (int i = 0; i < 12; i++) {
            // Twelve orders make one full page of 10 plus two more; only index 3 gets the name the
            // search looks for later.
            order(shop, i == 3 ? "王五" : "顾客" + i, "1390000" + (1000 + i), "衬衫");
        }
        ElectronicBillActivity bills = bills(10);
        // After the first page the extra row sits at position 10 with its "no more" part hidden.
        assertEquals(View.GONE, row(list(bills), 10).findViewById(R.id.lay_noMore).getVisibility());
        SwipeToLoadLayout layout = (SwipeToLoadLayout) bills.findViewById(R.id.swipeToLoadLayout);
        // Waiting for the initial refresh to end before starting load-more, so the two do not
        // overlap.
        settle();
        await(() -> !layout.isRefreshing());
        settle();
        layout.setLoadingMore(true);
        // 13 items means the other two bills came in and the extra row moved to position 12.
        await(() -> list(bills).getAdapter().getItemCount() == 13);
        assertEquals(View.VISIBLE, row(list(bills), 12).findViewById(R.id.lay_noMore).getVisibility());
        type(bills, R.id.ed_search, "王五");
        // Searching for the one matching name leaves one bill plus the extra row.
        ServerRule.await(() -> list(bills).getAdapter().getItemCount() == 2);
        type(bills, R.id.ed_search, "没有这个人");
        // With no match, position 0 holds a row of view type 1 instead of a bill.
        ServerRule.await(() -> list(bills).getAdapter().getItemViewType(0) == 1);
    }

    /** A load-more that fails (the token ran out) ends its footer and asks for the same page again. */
    @Test
    public void aFailedLoadMoreAsksForItsPageAgain() throws Exception {
        BillApi.Shop shop = shop();
        for (int i = 0; i < 12; i++) {
            order(shop, "顾客" + i, "1390000" + (2000 + i), "衬衫");
        }
        ElectronicBillActivity bills = bills(10);
        SwipeToLoadLayout layout = (SwipeToLoadLayout) bills.findViewById(R.id.swipeToLoadLayout);
        ServerRule.awaitAtRest(layout);
        // Kept so that the wait below can spot, by reference, when a new token entity replaces it.
        Object token = app.getTokenEntity();
        server.expireTokens();
        layout.setLoadingMore(true);
        // Expiring the server's tokens makes this load-more fail with the token toast.
        awaitToast("token失效,请重新请求");
        await(() -> app.getTokenEntity() != token);
        ServerRule.awaitAtRest(layout);
        layout.setLoadingMore(true);
        // Reaching 13 items on the retry shows the failed page was asked for again and not
        // skipped.
        await(() -> list(bills).getAdapter().getItemCount() == 13);
    }

    /** J15: a new bill with two garments, a colour picked for one, and the pay way. */
    @Test
    public void collectsClothesIntoANewBill() throws Exception {
        BillApi.Shop shop = shop();
        // With no current shop on the app, the new-bill form has to fetch the shop itself before
        // it can show its name.
        app.setShopInfoEntity(null);
        ElectronicBillActivity bills = bills(0);
        click(bills.findViewById(R.id.post_img));
        CollectClothesActivity form = open(CollectClothesActivity.class, next(bills));
        ServerRule.await(() -> "小白洗衣".equals(text(root(form), R.id.txt_shop_name)));
        type(form, R.id.ed_customer_name, "张三");
        RecyclerView garments = (RecyclerView) form.findViewById(R.id.add_clothing_info_recycle);
        type(row(garments, 0), R.id.ed_clothes_name, "衬衫");
        type(row(garments, 0), R.id.ed_clothes_price, "15");
        click(row(garments, 0).findViewById(R.id.txt_color));
        ChooseColorActivity colors = open(ChooseColorActivity.class, next(form));
        // Picking the colour at position 7 closes the colour screen and writes that colour back
        // into garment row 0.
        click(row((RecyclerView) colors.findViewById(R.id.recycle), 7));
        assertTrue(colors.isFinishing());
        assertEquals("蓝色", text(row(garments, 0), R.id.txt_color));
        click(form.findViewById(R.id.txt_add_clothes));
        type(row(garments, 1), R.id.ed_clothes_price, "20.5");
        // The total adds up the garment prices: 15 + 20.5 = 35.5.
        assertEquals("35.5", text(root(form), R.id.txt_total));
        // The typed price of 35 does not replace the stored total; the order below still records
        // 35.5.
        type(form, R.id.ed_price, "35");
        click(form.findViewById(R.id.txt_pay_way));
        // Choosing entry 3 in the pay-way picker stores 3 as the order's `payWay`.
        pick(3);
        click(form.findViewById(R.id.txt_submit));
        ServerRule.await(() -> "收衣成功".equals(ShadowToast.getTextOfLatestToast()));
        BillApi.Order order = server.state.billApi.orders.get(server.state.billApi.orders.size() - 1);
        assertEquals(shop.shopId, order.shopId);
        assertEquals("2", order.clothesNum);
        assertEquals(3, order.payWay);
        assertEquals("35.5", order.totalPrice);
        assertEquals("蓝色", order.clothes.get(0).getAsJsonObject().get("color").getAsString());
        assertTrue(form.isFinishing());
        // After a successful submit the form posts this string event, which `onEvent` captured.
        assertTrue(events.contains("刷新收衣列表"));
    }

    /** The new bill's checks; without a shop it leads to the shop form. */
    @Test
    public void refusesABillWithoutPayWayOrShop() throws Exception {
        CollectClothesActivity form = open(CollectClothesActivity.class, null);
        // Without a shop the form shows the row that leads to the shop form.
        ServerRule.await(() -> form.findViewById(R.id.lay_toOpen).getVisibility() == View.VISIBLE);
        RecyclerView garments = (RecyclerView) form.findViewById(R.id.add_clothing_info_recycle);
        type(row(garments, 0), R.id.ed_clothes_price, "15");
        type(form, R.id.ed_price, "15");
        click(form.findViewById(R.id.txt_submit));
        // The pay way is checked first, then the shop; emptying the garment list gives the count
        // toast before the shop check is reached.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.txt_pay_way));
        pick(0);
        click(form.findViewById(R.id.txt_submit));
        assertEquals("获取店铺信息失败", ShadowToast.getTextOfLatestToast());
        click(row(garments, 0).findViewById(R.id.txt_del));
        click(form.findViewById(R.id.txt_submit));
        assertEquals("衣物件数不能为空", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.lay_toOpen));
        assertEquals(InputShopInfoActivity.class.getName(), next(form).getComponent().getClassName());
    }

    /** The page's answer to "confirm taking": the garment ids and whether they are all. */
    private static void pageAnswers(WebDetailElectronicActivity detail, BillApi.Order order, int garment, int all) {
        // The detail's web view wraps a platform `WebView`; its shadow exposes the `WebViewClient`
        // the screen installed.
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) detail.findViewById(R.id.web_view)).getView();
        long id = order.clothes.get(garment).getAsJsonObject().get("clotherId").getAsLong();
        // Passes the page's answer as a URL built from the garment id and the all-taken flag, the
        // way the page would load it; for example garment id 7 and flag 1 give
        // "clothesidsxyt:7xyt:1".
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "clothesidsxyt:" + id + "xyt:" + all);
        // Runs the work the client posted to the main thread, so the screen reacts before the test
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Expects the list to hold exactly one bill, clicks row 0 and opens the detail from the intent
     * that click started.
     */
    private WebDetailElectronicActivity detail(BillApi.Order order) throws Exception {
        ElectronicBillActivity bills = bills(1);
        click(row(list(bills), 0));
        return open(WebDetailElectronicActivity.class, next(bills));
    }

    /** J16: entering the bill, taking part of it then the rest (after the pay way), sending the slip. */
    @Test
    public void entersTakesClothesAndSendsTheSlip() throws Exception {
        BillApi.Order order = order(shop(), "张三", "13800000001", "衬衫", "西裤");
        WebDetailElectronicActivity detail = detail(order);
        click(detail.findViewById(R.id.txt_input));
        ServerRule.await(() -> "已录入系统".equals(text(root(detail), R.id.txt_input)));
        assertEquals(1, order.entryState);
        click(detail.findViewById(R.id.txt_takeCloth));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lay_colectClothes).getVisibility());
        // Taking garment 0 of two with flag 0 is a partial take: the button invites more, the
        // order's `clothesState` becomes 2, and a `PopEntity` of type 2 is posted.
        pageAnswers(detail, order, 0, 0);
        ServerRule.await(() -> "继续取衣".equals(text(root(detail), R.id.txt_takeCloth)));
        assertEquals(2, order.clothesState);
        assertTrue(events.stream().anyMatch(e -> e instanceof PopEntity && ((PopEntity) e).getType() == 2));
        // Taking the last garment with flag 1 first asks for a pay way; after picking one, the
        // take has to be confirmed a second time.
        pageAnswers(detail, order, 1, 1);
        pick(3);
        ServerRule.await(() -> "付款状态已修改，请再次点击确认取衣".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, order.payWay);
        pageAnswers(detail, order, 1, 1);
        ServerRule.await(() -> "已取衣".equals(text(root(detail), R.id.txt_takeCloth)));
        // A full take sets `clothesState` to 1.
        assertEquals(1, order.clothesState);
        click(detail.findViewById(R.id.txt_send));
        // The first choice in the share dialog sends the slip; the server records a push to the
        // customer's mobile and sets `isShare` to 1.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_first));
        ServerRule.await(() -> "已发送取衣单".equals(text(root(detail), R.id.txt_send)));
        assertEquals(1, order.isShare);
        assertTrue(server.state.billApi.pushes.stream().anyMatch(p -> p[1].equals("13800000001")));
    }

    /** Without the customer's mobile one is asked for; empty and wrong ones are refused. */
    @Test
    public void asksForTheMobileAndRefusesAWrongOne() throws Exception {
        // The order has no mobile, so sending the slip asks for one in a further dialog.
        BillApi.Order order = order(shop(), "张三", null, "衬衫");
        WebDetailElectronicActivity detail = detail(order);
        click(detail.findViewById(R.id.txt_send));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_first));
        // Confirming with the field empty is refused at once with a toast.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit_phone_ensure));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        click(detail.findViewById(R.id.txt_send));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_first));
        Dialog phone = ShadowDialog.getLatestDialog();
        // The phone dialog's views live in its window, so typing goes through its decor view.
        type(phone.getWindow().getDecorView(), R.id.dialog_edit_phone_edit, "12345");
        click(phone.findViewById(R.id.dialog_edit_phone_ensure));
        ServerRule.await(() -> "请输入正确的号码".equals(ShadowToast.getTextOfLatestToast()));
        // The refused number leaves `isShare` at 0 and the send button's text unchanged.
        assertEquals(0, order.isShare);
        assertEquals("发送取衣单", text(root(detail), R.id.txt_send));
    }
}
