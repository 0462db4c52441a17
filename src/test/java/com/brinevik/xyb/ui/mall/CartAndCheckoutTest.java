/*
 * Drives the mall's cart, order confirmation, invoice and coupon screens under Robolectric against
 * an in-process server, reached through call() and server.state, and checks both what the screens
 * show and what the server keeps. Each test logs in its own mobile number and seeds the server. It
 * fills a cart through cart() and moves from the cart to MallOrderActivity by opening the intent
 * each screen starts. Invoice results are handed back by hand in fill(). Tests that change shared
 * server settings such as postage, sale state or recommendations put them back in a finally block,
 * even when an assertion fails. Two tests hold server monitors to stall answers and check that
 * only the latest price calculation drives the pay button.
 */
package com.brinevik.xyb.ui.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;
import android.view.View;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.standin.MemberApi;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.find.agentcure.PreferentialActivity;
import com.brinevik.xyb.ui.shopping.MyOrderActivity;
import com.brinevik.xyb.ui.shopping.OrderDetailActivity;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The cart (J9), confirming and paying an order (J10) with its invoice (J11). */
@RunWith(RobolectricTestRunner.class)
public class CartAndCheckoutTest extends MallTestBase {

    /**
     * Adds one piece of each goods id to the server-side cart through the API. It then reaches the
     * cart as a user would, from the shop list's cart button, and returns the cart once its rows
     * are bound; with no ids it waits for an empty list.
     */
    private BackActivity cart(String... goodsIds) throws Exception {
        for (String goodsId : goodsIds) {
            JsonObject params = new JsonObject();
            params.addProperty("goodsId", goodsId);
            params.addProperty("num", 1);
            call("mall/cart/add", params);
        }
        MallShopListActivity shop = open(MallShopListActivity.class, new Intent(app, MallShopListActivity.class).putExtra("type_id", "1"));
        shop.findViewById(R.id.shop_car).performClick();
        // The cart screen is only reachable as the activity the shop list starts, read back from
        // the shop's shadow.
        BackActivity cart = open(BackActivity.class, shadowOf(shop).getNextStartedActivity());
        // The cart's rows, and the recommendations below them (a second answer, which ends the refresh).
        SwipeToLoadLayout refresh = cart.findViewById(R.id.swipeToLoadLayout);
        // Only live goods rows carry item_goods_name: recommendations use item_mall_list_name and
        // off-sale goods are shown apart, so the count matches the ids added.
        await(() -> texts(list(cart, R.id.swipe_target), R.id.item_goods_name).size() == goodsIds.length && !refresh.isRefreshing());
        // The extra 1.5 s lets layout settle before tests tap rows by child index.
        pass(1500);
        return cart;
    }

    /**
     * Reads the cart as the server keeps it, apart from the screen, so a test can check that a tap
     * really reached the server.
     */
    private static JsonArray rows() throws Exception {
        return call("mall/cart/list", new JsonObject()).getAsJsonArray("list");
    }

    private OpenInvoiceActivity openInvoice(MallOrderActivity order) {
        order.findViewById(R.id.re_invoice).performClick();
        // The order starts the invoice screen for a result, so it is read back with
        // getNextStartedActivityForResult.
        return open(OpenInvoiceActivity.class, shadowOf(order).getNextStartedActivityForResult().intent);
    }

    /** The user fills the invoice in and confirms; the answer goes back to the order. */
    private static void fill(MallOrderActivity order, OpenInvoiceActivity screen, int kind, String title, String number) {
        // kind is the id of the radio button to pick, such as R.id.rb_plain or R.id.rb_special.
        screen.findViewById(kind).performClick();
        ((TextView) screen.findViewById(R.id.edit_title)).setText(title);
        ((TextView) screen.findViewById(R.id.edit_number)).setText(number);
        screen.findViewById(R.id.txt_sure).performClick();
        // Robolectric does not route a finished screen's result back by itself, so it is handed to
        // the order with the screen's own intent, result code and data; this runs even when
        // validation keeps the screen open.
        shadowOf(order).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static int checked(OpenInvoiceActivity screen) {
        // Gives the id of the checked radio button, or -1 when none in the group is checked.
        return ((RadioGroup) screen.findViewById(R.id.rg_invoice)).getCheckedRadioButtonId();
    }

    @Test
    public void theInvoiceChosenOnItsScreenGoesWithTheOrder() throws Exception {
        login("13800138703");
        address();
        BackActivity cart = cart("2");
        cart.findViewById(R.id.shopping_car_select_all).performClick();
        cart.findViewById(R.id.shopping_car_go_play).performClick();
        MallOrderActivity order = open(MallOrderActivity.class, shadowOf(cart).getNextStartedActivity());
        // A new order starts with no invoice chosen.
        assertEquals("不开发票", text(order, R.id.txt_invoice));
        OpenInvoiceActivity first = openInvoice(order);
        // Lets the screen's own loading finish first, since it fills itself from the user's latest
        // invoice (see the end of this test) and could overwrite typed text.
        pass(500);
        // An empty title is refused with a toast and the screen stays open.
        fill(order, first, R.id.rb_plain, "", "");
        assertEquals("请输入发票抬头", ShadowToast.getTextOfLatestToast());
        assertFalse(first.isFinishing());
        // For the plain kind a title alone is enough; the number may stay empty.
        fill(order, first, R.id.rb_plain, "杭州洁净洗衣店", "");
        assertTrue(first.isFinishing());
        assertEquals("杭州洁净洗衣店", text(order, R.id.txt_invoice));
        // The screen opens on the choice made, which the user changes.
        OpenInvoiceActivity second = openInvoice(order);
        // Reopened, the screen is prefilled from the order's current choice.
        assertEquals(R.id.rb_plain, checked(second));
        assertEquals("杭州洁净洗衣店", text(second, R.id.edit_title));
        // Only the title appears on the order line; kind and number travel with the order.
        fill(order, second, R.id.rb_special, "杭州洁净洗衣有限公司", "91330106MA2B0001X");
        assertEquals("杭州洁净洗衣有限公司", text(order, R.id.txt_invoice));
        pickAddressAndPay(order);
        await(order::isFinishing);
        // The order's detail shows its own invoice.
        String orderId = call("mall/order/list", new JsonObject()).getAsJsonArray("list").get(0).getAsJsonObject()
                .get("orderId").getAsString();
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent(app, OrderDetailActivity.class).putExtra("order_id", orderId));
        // RecyclerView binds only visible rows, so the test waits for more than two parts and
        // scrolls to the last before reading the invoice row.
        RecyclerView parts = list(detail, R.id.re_order);
        await(() -> parts.getAdapter() != null && parts.getAdapter().getItemCount() > 2);
        parts.scrollToPosition(parts.getAdapter().getItemCount() - 1);
        await(() -> texts(parts, R.id.txt_invoice).equals(Arrays.asList("杭州洁净洗衣有限公司")));
        JsonObject kept = call("mall/order/getInvoice", new JsonObject());
        // The special choice made above is stored as invoice 1 and invoiceType 2, followed by
        // title and number.
        assertEquals("1/2/杭州洁净洗衣有限公司/91330106MA2B0001X", kept.get("invoice").getAsString() + "/"
                + kept.get("invoiceType").getAsString() + "/" + kept.get("invoiceTitle").getAsString() + "/"
                + kept.get("invoiceNumber").getAsString());
        // The next order's invoice screen starts from the user's latest invoice.
        OpenInvoiceActivity later = open(OpenInvoiceActivity.class, new Intent(app, OpenInvoiceActivity.class));
        // Opened with no extras, the screen loads the latest invoice itself, hence the wait for
        // the radio to switch.
        await(() -> checked(later) == R.id.rb_special);
        assertEquals("91330106MA2B0001X", text(later, R.id.edit_number));
    }

    @Test
    public void chosenGoodsAreOrderedOnceAnAddressIsGiven() throws Exception {
        login("13800138701");
        BackActivity cart = cart("1", "3");
        RecyclerView rows = list(cart, R.id.swipe_target);
        assertEquals(Arrays.asList("衣物柔顺剂 1L", "浓缩洗衣液 2kg"), texts(rows, R.id.item_goods_name));
        cart.findViewById(R.id.shopping_car_select_all).performClick();
        // Both rows at one piece each: 19.90 + 39.90 = 59.80.
        assertEquals("￥59.80", text(cart, R.id.shopping_car_go_money));
        // Plus on row 0 raises the first goods to two; the count is awaited on screen, then read
        // on the server.
        rows.getChildAt(0).findViewById(R.id.item_goods_add).performClick();
        await(() -> "2".equals(((TextView) rows.getChildAt(0).findViewById(R.id.item_goods_number)).getText().toString()));
        assertEquals(2, rows().get(0).getAsJsonObject().get("num").getAsInt());
        // 2 × 19.90 + 39.90 = 79.70, and the button counts pieces (2 + 1 = 3), not rows.
        assertEquals("￥79.70", text(cart, R.id.shopping_car_go_money));
        assertEquals("结算(3)", text(cart, R.id.shopping_car_go_play));

        cart.findViewById(R.id.shopping_car_go_play).performClick();
        MallOrderActivity order = open(MallOrderActivity.class, shadowOf(cart).getNextStartedActivity());
        // The pay button is enabled only once the order's price calculation has answered.
        await(() -> order.findViewById(R.id.txt_pay).isEnabled());
        assertEquals("￥79.70", text(order, R.id.txt_pay_price));
        // Without an address, paying is refused with a toast.
        order.findViewById(R.id.txt_pay).performClick();
        await(() -> "请填写收货地址".equals(ShadowToast.getTextOfLatestToast()));
        address();
        pickAddressAndPay(order);
        // Alipay does not pay here: the order waits in the list, to be paid.
        await(order::isFinishing);
        // Payment fails here. The order screen closes and opens MyOrderActivity with order_status
        // 1, and the order stays on the server owing 79.7.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        Intent orders = shadowOf(order).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(1, orders.getIntExtra("order_status", 0));
        JsonArray list = call("mall/order/list", new JsonObject()).getAsJsonArray("list");
        assertEquals("79.7", list.get(0).getAsJsonObject().get("needPayPrice").getAsString());
        // Ordered goods leave the cart.
        assertEquals(0, rows().size());
    }

    @Test
    public void cartAsksForAChoiceAndDeletesInEditMode() throws Exception {
        login("13800138702");
        BackActivity cart = cart("4", "5");
        RecyclerView rows = list(cart, R.id.swipe_target);
        // A count never goes below one.
        rows.getChildAt(0).findViewById(R.id.item_goods_less).performClick();
        pass(300);
        assertEquals(1, rows().get(0).getAsJsonObject().get("num").getAsInt());
        // Nothing is selected yet, so settling is refused and no screen starts.
        cart.findViewById(R.id.shopping_car_go_play).performClick();
        assertEquals("请选择要购买的商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());

        // In edit mode the same bottom button deletes the selected rows instead of settling, with
        // its own toast when none is selected.
        cart.findViewById(R.id.txt_edtext).performClick();
        cart.findViewById(R.id.shopping_car_go_play).performClick();
        assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());
        rows.getChildAt(1).findViewById(R.id.item_goods_select).performClick();
        cart.findViewById(R.id.shopping_car_go_play).performClick();
        // Row 1 was deleted, so only row 0's goods remain, on screen and on the server.
        await(() -> texts(rows, R.id.item_goods_name).equals(Arrays.asList("商用烘干机 15kg")));
        assertEquals(1, rows().size());
    }

    @Test
    public void theCartTellsHowFarFreeShippingIsAndTheOrderPaysTheFareBelowIt() throws Exception {
        // Postage rule "1" is set to 99 and 10: free from 99, else a fare of 10. It is reset to 0
        // and 0 in finally.
        server.state.mallApi.setPostage("1", 99, 10);
        try {
            login("13800138723");
            BackActivity cart = cart("1", "3");
            RecyclerView rows = list(cart, R.id.swipe_target);
            cart.findViewById(R.id.shopping_car_select_all).performClick();
            assertEquals(View.VISIBLE, cart.findViewById(R.id.re_view).getVisibility());
            // 99 − 59.80 = 39.20, shown as 39.2.
            assertEquals("还差￥39.2包邮", text(cart, R.id.shopping_car_show_money));
            cart.findViewById(R.id.shopping_car_go_play).performClick();
            MallOrderActivity order = open(MallOrderActivity.class, shadowOf(cart).getNextStartedActivity());
            await(() -> order.findViewById(R.id.txt_pay).isEnabled());
            assertEquals("￥10.00", text(order, R.id.txt_fare));
            // Below the threshold the fare is added: 59.80 + 10.00 = 69.80.
            assertEquals("￥69.80", text(order, R.id.txt_pay_price));

            // One more 浓缩洗衣液 reaches it.
            rows.getChildAt(1).findViewById(R.id.item_goods_add).performClick();
            // The cart is still open under the first order screen. 59.80 + 39.90 = 99.70 reaches
            // 99, so the hint changes.
            await(() -> "已达到包邮条件！".equals(text(cart, R.id.shopping_car_show_money)));
            cart.findViewById(R.id.shopping_car_go_play).performClick();
            MallOrderActivity free = open(MallOrderActivity.class, shadowOf(cart).getNextStartedActivity());
            await(() -> free.findViewById(R.id.txt_pay).isEnabled());
            // At or above the threshold the fare is 0.00 and the price is the goods alone, 99.70.
            assertEquals("￥0.00", text(free, R.id.txt_fare));
            assertEquals("￥99.70", text(free, R.id.txt_pay_price));
        } finally {
            server.state.mallApi.setPostage("1", 0, 0);
        }
    }

    @Test
    public void goodsTakenOffSaleStandApartInTheCartUnderItsOwnRecommendations() throws Exception {
        server.state.mallApi.setCommend(3, "5");
        try {
            login("13800138704");
            JsonObject params = new JsonObject();
            params.addProperty("goodsId", "3");
            params.addProperty("num", 1);
            // Goods 3 is added and then taken off sale before the cart opens, which cart() cannot
            // do between its add and its open.
            call("mall/cart/add", params);
            server.state.mallApi.setOnSale("3", false);
            BackActivity cart = cart("1");
            RecyclerView rows = list(cart, R.id.swipe_target);
            assertEquals(Arrays.asList("浓缩洗衣液 2kg"), texts(rows, R.id.item_goods_name));
            // The off-sale goods are not a normal row; they are counted in a group of their own.
            assertEquals(Arrays.asList("失效商品1件"), texts(rows, R.id.txt_num));
            // The recommendations under that group arrive later, so they are awaited.
            await(() -> texts(rows, R.id.item_mall_list_name).equals(Arrays.asList("商用烘干机 15kg")));

            // Only the off-sale group has a delete control, and its position is not fixed, so the
            // loop clicks the first one found.
            for (int i = 0; i < rows.getChildCount(); i++) {
                View delete = rows.getChildAt(i).findViewById(R.id.txt_del);
                if (delete != null) {
                    delete.performClick();
                    break;
                }
            }
            await(() -> texts(rows, R.id.txt_num).isEmpty());
            // The server keeps only goods 1.
            assertEquals(1, rows().size());
        } finally {
            server.state.mallApi.setOnSale("3", true);
            server.state.mallApi.setCommend(3);
        }
    }

    /** The user opens the coupon list of the confirm screen and picks the coupon at that row. */
    private void chooseCoupon(MallOrderActivity order, int row) throws Exception {
        order.findViewById(R.id.re_coupon).performClick();
        PreferentialActivity coupons = open(PreferentialActivity.class, shadowOf(order).getNextStartedActivity());
        RecyclerView list = list(coupons, R.id.swipe_target);
        // Four rows: the no-coupon row plus the three coupons the calling test gives.
        await(() -> list.getAdapter().getItemCount() == 4);
        pass(500);
        // findViewHolderForAdapterPosition needs the row laid out, which the pause above allows.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    private static void awaitPayPrice(MallOrderActivity order, String price) throws InterruptedException {
        // Both are awaited because the pay button is off while a calculation is pending, so a
        // matching price alone could be a stale one.
        await(() -> order.findViewById(R.id.txt_pay).isEnabled() && price.equals(text(order, R.id.txt_pay_price)));
    }

    @Test
    public void theConfirmScreenTakesOffTheChosenCouponsPointsAndDiscountCardThenSpendsThem() throws Exception {
        // Postage rule "2": free from 99, else a fare of 12, reset in finally.
        server.state.mallApi.setPostage("2", 99, 12);
        try {
            login("13800138705");
            ServerState.User user = server.state.userByMobile("13800138705");
            MemberApi.Coupon coupon = server.state.memberApi.giveCoupon(user, "满20减5", "mall", "5.00", 20, "", 0, 7);
            server.state.memberApi.giveCoupon(user, "满100减20", "mall", "20.00", 100, "", 0, 7);
            MemberApi.Coupon fare = server.state.memberApi.giveCoupon(user, "包邮券", "fare", "12.00", 0, "", 0, 7);
            server.state.findApi.givePoints(user, 300);
            // 黄金会员: a discount card of 9.8
            server.state.memberApi.addGrowth(user, 500);
            address();
            BackActivity cart = cart("2");
            cart.findViewById(R.id.shopping_car_select_all).performClick();
            cart.findViewById(R.id.shopping_car_go_play).performClick();
            MallOrderActivity order = open(MallOrderActivity.class, shadowOf(cart).getNextStartedActivity());
            // 25.00 of goods + 12.00 fare = 37.00, with nothing off yet.
            awaitPayPrice(order, "￥37.00");
            assertEquals("￥12.00", text(order, R.id.txt_fare));
            assertEquals("积分抵扣（共300积分）", text(order, R.id.sw_bonus));
            assertEquals("会员折扣（9.8折）", text(order, R.id.sw_discount));

            // Row 0 uses none; then the usable ones newest first, then 满100减20 above the 25.00.
            chooseCoupon(order, 3);
            assertEquals("不满足使用条件", ShadowToast.getTextOfLatestToast());
            // 37.00 − 5.00 = 32.00; the fare coupon then takes off its 12.00 as well, giving
            // 20.00.
            chooseCoupon(order, 2);
            awaitPayPrice(order, "￥32.00");
            chooseCoupon(order, 1);
            awaitPayPrice(order, "￥20.00");
            assertEquals("满20减5 -¥5.00、包邮券 -¥12.00", text(order, R.id.txt_coupon));
            // 300 points pay 3.00, the card 2 % of 25.00
            order.findViewById(R.id.sw_bonus).performClick();
            // 20.00 − 3.00 = 17.00.
            awaitPayPrice(order, "￥17.00");
            order.findViewById(R.id.sw_discount).performClick();
            // 17.00 − 0.50 = 16.50.
            awaitPayPrice(order, "￥16.50");
            // Points off and on again quickly: the answer to the first tap, come meanwhile, is not shown.
            order.findViewById(R.id.sw_bonus).performClick();
            // The sleep lets the first tap's answer come back and wait in the main looper's queue.
            Thread.sleep(1000);
            // While the test holds the mallApi monitor, the second tap cannot be answered, so
            // idling runs only the stale first answer: the price stays 16.50 and pay stays off.
            synchronized (server.state.mallApi) {
                order.findViewById(R.id.sw_bonus).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals("￥16.50", text(order, R.id.txt_pay_price));
                assertFalse(order.findViewById(R.id.txt_pay).isEnabled());
            }
            // Once the monitor is released, points are back on and the price is 16.50 again.
            awaitPayPrice(order, "￥16.50");

            pickAddressAndPay(order);
            await(order::isFinishing);
            JsonArray list = call("mall/order/list", new JsonObject()).getAsJsonArray("list");
            assertEquals("16.5", list.get(0).getAsJsonObject().get("needPayPrice").getAsString());
            // The order spent all 300 points and both chosen coupons.
            assertEquals(0, server.state.findApi.points(user));
            assertTrue(server.state.memberApi.coupon(user, coupon.id).used);
            assertTrue(server.state.memberApi.coupon(user, fare.id).used);
        } finally {
            server.state.mallApi.setPostage("2", 0, 0);
        }
    }

    /** The stand-in serves one request at a time: true once that thread waits for a lock the test holds. */
    private static boolean serverHeld() {
        // Scans every live thread for one named HTTP-Dispatcher in the BLOCKED state; this shows
        // that a request reached the server and stalled on a monitor the test holds.
        return Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> "HTTP-Dispatcher".equals(t.getName()) && t.getState() == Thread.State.BLOCKED);
    }

    @Test
    public void aRefusedOrderLeavesTheOrderButtonToTheCalculationOfTheLatestChoice() throws Exception {
        login("13800138706");
        ServerState.User user = server.state.userByMobile("13800138706");
        server.state.findApi.givePoints(user, 300);
        // address() returns the new address id, used below to delete it.
        long addressId = address();
        BackActivity cart = cart("2");
        cart.findViewById(R.id.shopping_car_select_all).performClick();
        cart.findViewById(R.id.shopping_car_go_play).performClick();
        MallOrderActivity order = open(MallOrderActivity.class, shadowOf(cart).getNextStartedActivity());
        pickAddress(order);
        // 25.00 is the goods price alone, with no points yet.
        awaitPayPrice(order, "￥25.00");
        // The address goes meanwhile, so the order is refused; points are switched on while it is on its way.
        JsonObject params = new JsonObject();
        params.addProperty("addressId", addressId);
        call("user/address/del", params);
        // The submission stalls in the server and the points tap queues behind it. Releasing
        // mallApi first lets the refusal through, while memberApi still keeps the recalculation
        // unanswered.
        synchronized (server.state.memberApi) {
            synchronized (server.state.mallApi) {
                order.findViewById(R.id.txt_pay).performClick();
                await(CartAndCheckoutTest::serverHeld);
                order.findViewById(R.id.sw_bonus).performClick();
            }
            await(() -> "请填写收货地址".equals(ShadowToast.getTextOfLatestToast()));
            // The refusal does not re-enable pay, because the newer points calculation has not
            // answered, and the old price stays.
            assertFalse(order.findViewById(R.id.txt_pay).isEnabled());
            assertEquals("￥25.00", text(order, R.id.txt_pay_price));
        }
        // 25.00 − 3.00 for 300 points = 22.00.
        awaitPayPrice(order, "￥22.00");
        address();
        pickAddressAndPay(order);
        await(order::isFinishing);
        JsonArray list = call("mall/order/list", new JsonObject()).getAsJsonArray("list");
        assertEquals("22.0", list.get(0).getAsJsonObject().get("needPayPrice").getAsString());
    }
}
