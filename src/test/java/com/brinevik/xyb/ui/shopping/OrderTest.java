/*
 * Tests the order screens (list tabs, pay, detail, cancel, refund, receipt, delete and paging)
 * against the ApiServer. Each test logs in with its own mobile and creates orders through
 * MallTestBase's order(), while server.state.mallApi moves orders along (paid, sent). After UI
 * actions, state() reads orderState back through the detail API, so both the screen and the
 * server's record are checked.
 */
package com.brinevik.xyb.ui.shopping;

import static com.brinevik.xyb.ThirdPartyInput.weChatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.ui.mall.MallShopListActivity;
import com.brinevik.xyb.ui.mall.MallTestBase;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.brinevik.xyb.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** My orders (J12), paying (J13), detail (J14), receipt (J15), delete (J16), cancel (J17), refund (J18). */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends MallTestBase {

    /**
     * Asked as the logged-in user. The states asserted below are 1 after a failed payment, 0 after
     * cancelling, 5 after a refund request, 3 with one shop received, and 4 with all shops
     * received.
     */
    private static int state(String orderId) throws Exception {
        JsonObject params = new JsonObject();
        params.addProperty("orderId", orderId);
        return call("mall/order/detail", params).get("orderState").getAsInt();
    }

    private static void tab(MyOrderActivity screen, int index) {
        ((View) ((TabLayout) screen.findViewById(R.id.tablayout)).getTabAt(index).view).performClick();
    }

    private static void ensure(int buttonId) {
        // Clicks a button in the most recent dialog, whether it is a pay, picker, remind or prompt
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
    }

    /** Picks the first reason of the picker the row opens. */
    private static void pickReason(View reasonRow) {
        reasonRow.performClick();
        // Confirming without scrolling keeps the picker's first entry.
        ensure(R.id.dialog_picker_ensure);
    }

    private MyOrderActivity orders(int state) throws Exception {
        // order_status picks the starting tab, and 1500 ms lets the first load and the refresh
        // header settle.
        MyOrderActivity screen = open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class).putExtra("order_status", state));
        pass(1500);
        return screen;
    }

    @Test
    public void unpaidOrderStaysUnpaidUntilThePayPlatformSaysSo() throws Exception {
        login("13800138801");
        String orderId = order("1:2");
        // Reaches the order list the way a user would, through the shop screen's popup menu, then
        // opens the intent it started.
        MallShopListActivity shop = open(MallShopListActivity.class, new Intent(app, MallShopListActivity.class).putExtra("type_id", "1"));
        shop.findViewById(R.id.more_list).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.order).performClick();
        MyOrderActivity screen = open(MyOrderActivity.class, shadowOf(shop).getNextStartedActivity());
        RecyclerView rows = list(screen, R.id.swipe_target);
        await(() -> texts(rows, R.id.txt_status).equals(Collections.singletonList("待付款")));
        // One order of two goods of goods 1.
        assertEquals(Collections.singletonList("共2件商品  合计：￥79.8"), texts(rows, R.id.txt_total));
        assertTrue(texts(rows, R.id.txt_countDown).get(0).endsWith("秒自动关闭"));
        // Tab 2 has no orders yet, so only the empty row shows; tab 1 brings the order back.
        tab(screen, 2);
        await(() -> texts(rows, R.id.txt_content).equals(Collections.singletonList("暂无相关订单")));
        tab(screen, 1);
        await(() -> texts(rows, R.id.txt_status).size() == 1);

        rows.getChildAt(0).findViewById(R.id.txt_pay).performClick();
        // With no pay answer, the payment fails with a toast and the order stays in state 1.
        ensure(R.id.dialog_pay_ensure);
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, state(orderId));
        // The user comes back from WeChat to the list at rest (the tab's refresh done).
        ServerRule.awaitAtRest(screen.findViewById(R.id.swipeToLoadLayout));
        // Paid with WeChat: the pay platform tells the server, and WeChat's answer the screen, which
        // turns to the orders to ship.
        server.state.mallApi.paid(orderId);
        // A default PayResp is delivered to the WeChat entry activity after the server has been
        // told of the payment.
        weChatAnswers(WXPayEntryActivity.class, new PayResp());
        await(() -> texts(rows, R.id.txt_status).equals(Collections.singletonList("待发货")));
        assertEquals(Collections.singletonList("申请退款"), texts(rows, R.id.txt_refund));
    }

    @Test
    public void detailShowsTheOrderAndCancelsIt() throws Exception {
        login("13800138802");
        // Goods from two shops, so the detail shows two shop blocks.
        String orderId = order("1:1,4:1");
        MyOrderActivity list = orders(0);
        RecyclerView rows = list(list, R.id.swipe_target);
        await(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        OrderDetailActivity detail = open(OrderDetailActivity.class, shadowOf(list).getNextStartedActivity());
        RecyclerView parts = list(detail, R.id.re_order);
        // Waits for all four items; the last is the summary, reached by scrolling to position 3.
        await(() -> parts.getAdapter() != null && parts.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("洁净坊", "洗衣宝"), texts(parts, R.id.txt_supplierNum));
        assertTrue(texts(parts, R.id.txt_time).get(0).endsWith("后自动关闭"));
        assertEquals(Arrays.asList("张三  13800138000", "广东省深圳市南山区科技园"),
                Arrays.asList(texts(parts, R.id.txt_nameAndPhone).get(0), texts(parts, R.id.txt_adress).get(0)));
        // Scrolls so the summary is laid out before its texts are read.
        parts.scrollToPosition(3);
        pass(200);
        assertEquals(Collections.singletonList("应付合计：￥9038.90"), texts(parts, R.id.txt_allPrice));
        // The last laid-out child is the summary.
        View summary = parts.getChildAt(parts.getChildCount() - 1);

        summary.findViewById(R.id.txt_operation).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The cancel screen is started with type 1.
        assertEquals(1, intent.getIntExtra("type", 0));
        CancelOrderActivity cancel = open(CancelOrderActivity.class, intent);
        // Without a reason, nothing is sent and a toast asks for one.
        cancel.findViewById(R.id.right_text).performClick();
        assertEquals("请选择取消订单的原因", ShadowToast.getTextOfLatestToast());
        pickReason(cancel.findViewById(R.id.re_cancel));
        cancel.findViewById(R.id.right_text).performClick();
        await(cancel::isFinishing);
        assertEquals(0, state(orderId));
        // The detail hands over to the order list.
        assertTrue(detail.isFinishing());
        assertEquals(MyOrderActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paidOrderIsRefundedAndSentGoodsAreReceivedShopByShop() throws Exception {
        login("13800138803");
        // A paid order appears under tab state 2 and offers a refund.
        String refunded = order("2:1");
        server.state.mallApi.paid(refunded);
        MyOrderActivity screen = orders(2);
        RecyclerView rows = list(screen, R.id.swipe_target);
        await(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.txt_refund).performClick();
        ApplyRefundActivity refund = open(ApplyRefundActivity.class, shadowOf(screen).getNextStartedActivity());
        assertEquals("护色洗衣液 1kg", text(refund, R.id.txt_goodsName));
        refund.findViewById(R.id.txt_sure).performClick();
        assertEquals("请选择退款的原因", ShadowToast.getTextOfLatestToast());
        pickReason(refund.findViewById(R.id.re_cancel));
        refund.findViewById(R.id.txt_sure).performClick();
        // Waits until the success prompt is showing before reading its title.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_white_btn) != null);
        assertEquals("退款已申请成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_white_title)).getText().toString());
        ensure(R.id.dialog_prompt_white_btn);
        assertTrue(refund.isFinishing());
        assertEquals(5, state(refunded));

        // A second order from two shops, with both parts sent.
        String received = order("3:1,5:1");
        server.state.mallApi.paid(received);
        for (String part : server.state.mallApi.parts(received)) {
            server.state.mallApi.send(received, part);
        }
        tab(screen, 3);
        await(() -> texts(rows, R.id.txt_status).equals(Collections.singletonList("待收货")));
        ((ViewGroup) rows.getChildAt(0).findViewById(R.id.lay_brands)).getChildAt(0).findViewById(R.id.txt_sure).performClick();
        ensure(R.id.dialog_remind_ensure);
        // After a receipt, the list moves to tab 4.
        await(() -> ((TabLayout) screen.findViewById(R.id.tablayout)).getSelectedTabPosition() == 4);
        // The order is in state 3 while one shop is still unreceived.
        assertEquals(3, state(received));
        tab(screen, 3);
        await(() -> texts(rows, R.id.txt_brandStatus).equals(Collections.singletonList("待评价")));
        ViewGroup shops = rows.getChildAt(0).findViewById(R.id.lay_brands);
        // The received shop no longer offers receipt; the other one does.
        assertEquals(View.GONE, shops.getChildAt(0).findViewById(R.id.txt_sure).getVisibility());
        shops.getChildAt(1).findViewById(R.id.txt_sure).performClick();
        ensure(R.id.dialog_remind_ensure);
        await(() -> ((TabLayout) screen.findViewById(R.id.tablayout)).getSelectedTabPosition() == 4);
        assertEquals(4, state(received));
    }

    @Test
    public void closedOrderIsDeleted() throws Exception {
        login("13800138804");
        String orderId = order("3:1");
        JsonObject close = new JsonObject();
        close.addProperty("orderId", orderId);
        close.addProperty("closeReason", "其他原因");
        // The order is closed through the API with a reason, so the list shows it as closed.
        call("mall/order/close", close);
        MyOrderActivity screen = orders(0);
        RecyclerView rows = list(screen, R.id.swipe_target);
        await(() -> texts(rows, R.id.txt_status).equals(Collections.singletonList("已关闭")));
        rows.getChildAt(0).findViewById(R.id.txt_delete).performClick();
        ensure(R.id.dialog_remind_ensure);
        // The row leaves the list and the server's order count drops to 0.
        await(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(0, call("mall/order/list", new JsonObject()).get("count").getAsInt());
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() throws Exception {
        login("13800138807");
        // 21 orders: the first page holds 20, leaving one for the second page.
        for (int i = 0; i < 21; i++) {
            order("3:1");
        }
        MyOrderActivity screen = orders(0);
        RecyclerView rows = list(screen, R.id.swipe_target);
        SwipeToLoadLayout layout = screen.findViewById(R.id.swipeToLoadLayout);
        await(() -> rows.getAdapter().getItemCount() == 20);
        // The login is lost: the second page is refused; logged in again, the user asks once more.
        app.saveLoginInfo(null);
        ServerRule.awaitAtRest(layout);
        layout.setLoadingMore(true);
        await(() -> "用户信息失效,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // Logged in again as the same user, a second load-more brings in the 21st order.
        login("13800138807");
        ServerRule.awaitAtRest(layout);
        layout.setLoadingMore(true);
        await(() -> rows.getAdapter().getItemCount() == 21);
    }

    @Test
    public void ordersOfOthersOrInAnotherStateAreRefused() throws Exception {
        login("13800138805");
        // The order is paid on the server while its cancel screen is still open.
        String paid = order("1:1");
        server.state.mallApi.paid(paid);
        // A cancel screen left open while the order got paid.
        CancelOrderActivity cancel = open(CancelOrderActivity.class, new Intent(app, CancelOrderActivity.class).putExtra("order_id", paid));
        pickReason(cancel.findViewById(R.id.re_cancel));
        cancel.findViewById(R.id.right_text).performClick();
        // The cancel is refused because the order is no longer unpaid, and the screen stays open.
        await(() -> "订单不是待付款状态".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cancel.isFinishing());

        // Another user asking for this order is told it does not exist.
        login("13800138806");
        open(OrderDetailActivity.class, new Intent(app, OrderDetailActivity.class).putExtra("order_id", paid));
        await(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
