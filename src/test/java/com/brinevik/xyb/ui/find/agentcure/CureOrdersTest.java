/*
 * Drives the cure-order screens under Robolectric and checks both what they show and what the
 * server state behind find and server.state stores. Setup must run in order: user() logs in a
 * fresh number, shop() approves a shop for an owner, address() gives the logged-in user a default
 * address, and order() places an order through the app's own client as whoever is logged in last.
 * Because each login switches the acting user, tests log the owner back in before opening the
 * owner's screens. Activities are opened with open(), and asynchronous loads are awaited with
 * await() and settle() before rows or views are read.
 */
package com.brinevik.xyb.ui.find.agentcure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.standin.FindApi;
import com.brinevik.xyb.standin.MemberApi;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.find.FindToolTestBase;
import com.brinevik.xyb.ui.find.bean.PayBean;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A cure shop's orders (MyAgmentCureActivity, DetailShopAgmentCureActivity) and the order form's
 * clothing info and coupon (SendPayDataActivity with AddClothingInfoActivity and
 * PreferentialActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class CureOrdersTest extends FindToolTestBase {
    /**
     * Incremented before use, so the first shop application gets id 960001 and later calls never
     * reuse one while the class stays loaded.
     */
    private static long ids = 960000;
    /**
     * Pre-incremented and padded to four digits, so the first user() logs in 13666030001 and the
     * tenth 13666030010.
     */
    private static int phones;

    private ServerState.User user() {
        return login("1366603" + String.format("%04d", ++phones));
    }

    /** A listed shop of the logged-in user. */
    private static FindApi.Shop shop(ServerState.User owner) {
        FindApi.Application application = new FindApi.Application();
        // The application is added to the stored list before approveShop, which takes its id, so
        // the order of these steps matters.
        application.id = ++ids;
        application.userId = owner.id;
        application.companyName = "织补坊" + ids;
        find.applications.add(application);
        // The 25.50 here is the per-piece price the order form doubles to 51.00 for two pieces.
        return find.approveShop(application.id, "北京市", "海淀区", "25.50", 2);
    }

    /**
     * Posts through the app's client, so the address belongs to the user logged in at the time;
     * isDefault 1 makes it the one order() looks up.
     */
    private static void address() throws InterruptedException {
        JsonObject address = new JsonObject();
        address.addProperty("name", "张三");
        address.addProperty("mobile", "13800139000");
        address.addProperty("province", "北京市");
        address.addProperty("city", "北京市");
        address.addProperty("area", "海淀区");
        address.addProperty("street", "中关村大街 1 号");
        address.addProperty("isDefault", 1);
        request("user/address/add", address, ResultEntity.class);
    }

    /** An order of the logged-in user (who has an address) for two pieces at the shop. */
    private long order(FindApi.Shop shop, boolean paid) throws Exception {
        JsonObject params = new JsonObject();
        // Looks up the default address of the current login, so address() must have run for that
        // same user, or this lookup fails.
        params.addProperty("addressId", server.state.addressApi.defaultAddress(app.getUserId_2()).get("addressId").getAsLong());
        // A JSON array with one item, which the detail screen counts as 衣物信息（1）.
        params.addProperty("clothes", "[{\"brand\":\"羊绒大衣\",\"color\":\"驼色\"}]");
        params.addProperty("clothesNum", "2");
        params.addProperty("payWay", 1);
        params.addProperty("pics", "http://files.example/a.jpg");
        params.addProperty("price", "25.50");
        params.addProperty("shopId", shop.shopId);
        // Two pieces at 25.50, shown on the detail screen as ¥51.00.
        params.addProperty("totalPrice", "51.00");
        long orderId = request("treat/order/add", params, PayBean.class).getOrderId();
        // Only paid orders are marked; an unpaid one keeps payState "0" and stays off the owner's
        // list, which is why two orders give one row below.
        if (paid) {
            find.notifyPaid(orderId);
        }
        return orderId;
    }

    /**
     * Linear search of the stored orders; an AssertionError makes a missing order fail the test
     * instead of returning null.
     */
    private static FindApi.Order stored(long orderId) {
        for (FindApi.Order o : find.orders) {
            if (o.orderId == orderId) {
                return o;
            }
        }
        throw new AssertionError("no order " + orderId);
    }

    /**
     * Waits until the adapter holds exactly rows items, then settles, so callers can read and tap
     * rows right away.
     */
    private MyAgmentCureActivity orders(int rows) throws Exception {
        MyAgmentCureActivity list = open(MyAgmentCureActivity.class, new Intent(app, MyAgmentCureActivity.class).putExtra("title", "我的救治"));
        ListView view = list.findViewById(R.id.swipe_target);
        await(() -> view.getAdapter().getCount() == rows);
        settle();
        return list;
    }

    private static String row(ListView list, int position, int id) {
        // Passing a null convertView makes the adapter bind a fresh row, so the text can be read
        // without that row being on screen.
        return ((android.widget.TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void shopOwnerOpensAPaidOrderSetsItsStateAndReturnCourierAndSeesItsClothes() throws Exception {
        ServerState.User owner = user();
        FindApi.Shop shop = shop(owner);
        ServerState.User customer = user();
        address();
        long unpaid = order(shop, false);
        long paid = order(shop, true);
        // order() ran as the customer, so the owner must log in again before the shop's list is
        // opened.
        login(owner.mobile);

        MyAgmentCureActivity list = orders(1);
        ListView rows = list.findViewById(R.id.swipe_target);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tablayout).getVisibility());
        assertEquals(customer.nickName, row(rows, 0, R.id.txt_order_name));
        // A freshly paid order shows 待收衣 on the owner's list.
        assertEquals("待收衣", row(rows, 0, R.id.txt_order_state));
        rows.performItemClick(null, 0, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailShopAgmentCureActivity.class.getName(), intent.getComponent().getClassName());
        // The extra carries the id of the only listed order, the paid one.
        assertEquals(paid, intent.getLongExtra("agmentcure_id", 0));

        DetailShopAgmentCureActivity detail = open(DetailShopAgmentCureActivity.class, intent);
        await(() -> !text(detail, R.id.txt_orderNum).isEmpty());
        assertEquals("张三  13800139000", text(detail, R.id.txt_Addressee_info));
        assertEquals("衣物信息（1）", text(detail, R.id.txt_clothes_info));
        assertEquals("¥51.00", text(detail, R.id.txt_clothes_mony));
        assertEquals("未填写", text(detail, R.id.txt_express_info));

        click(detail, R.id.lay_status);
        // The action sheet shows on the main looper, so it is idled before the dialog is read.
        ShadowLooper.idleMainLooper();
        ViewGroup states = ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_buttons);
        // The second sheet button sets treatState 1, which the detail then shows as 救治中.
        states.getChildAt(1).performClick();
        awaitToast("修改状态成功");
        assertEquals(1, stored(paid).treatState);
        await(() -> "救治中".equals(text(detail, R.id.txt_status)));

        click(detail, R.id.lay_express);
        Dialog express = ShadowDialog.getLatestDialog();
        // Validation runs in order: the empty company is reported before the empty number, then
        // both filled fields are saved.
        express.findViewById(R.id.txt_sure).performClick();
        assertEquals("请输入快递公司", ShadowToast.getTextOfLatestToast());
        ((EditText) express.findViewById(R.id.ed_courier_name)).setText("顺丰");
        express.findViewById(R.id.txt_sure).performClick();
        assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());
        ((EditText) express.findViewById(R.id.ed_courier_num)).setText("SF1001");
        express.findViewById(R.id.txt_sure).performClick();
        awaitToast("修改快递信息成功");
        assertEquals("SF1001", stored(paid).courierOrderId);
        await(() -> "顺丰 SF1001".equals(text(detail, R.id.txt_express_info)));

        click(detail, R.id.re_clothes);
        Intent clothes = shadowOf(detail).getNextStartedActivity();
        // Type 1 opens the clothing screen read-only: the brand field is disabled and the save
        // text is hidden.
        assertEquals(1, clothes.getIntExtra("type", 0));
        AddClothingInfoActivity info = open(AddClothingInfoActivity.class, clothes);
        EditText brand = info.findViewById(R.id.ed_clothing_brand);
        assertEquals("羊绒大衣", brand.getText().toString());
        assertFalse(brand.isEnabled());
        assertEquals(View.GONE, info.titleBar.getRightText().getVisibility());
        // None of the owner's actions touched the unpaid order.
        assertEquals("0", stored(unpaid).payState);
    }

    @Test
    public void ownerRefusesAnOrderWithAReasonAndFindsTheirOwnOrdersOnTheOtherTab() throws Exception {
        ServerState.User owner = user();
        FindApi.Shop shop = shop(owner);
        ServerState.User customer = user();
        address();
        long orderId = order(shop, true);
        login(owner.mobile);
        // shop(user()) logs in a new user to own the second shop, so the owner logs in again next.
        FindApi.Shop other = shop(user());
        login(owner.mobile);
        // The owner needs a default address of their own before ordering as a customer at the
        // other shop.
        address();
        long mine = order(other, false);

        MyAgmentCureActivity list = orders(1);
        // the tab's own view takes the tap (the screen listens on the tab views)
        ((ViewGroup) ((ViewGroup) list.findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(1).performClick();
        ListView rows = list.findViewById(R.id.swipe_target);
        // The second tab lists orders the owner placed, here the unpaid one at the other shop,
        // shown as 待付款.
        await(() -> rows.getAdapter().getCount() == 1 && row(rows, 0, R.id.txt_order_state).equals("待付款"));
        assertEquals(other.shopName, row(rows, 0, R.id.txt_order_name));
        settle();
        rows.performItemClick(null, 0, 0);
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(WebDetailAgmentCureActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(mine, web.getLongExtra("agmentcure_id", 0));
        // Orders on this tab open the web detail with type 2 instead of the shop's detail screen.
        assertEquals(2, web.getIntExtra("type", 0));

        DetailShopAgmentCureActivity detail = open(DetailShopAgmentCureActivity.class,
                new Intent(app, DetailShopAgmentCureActivity.class).putExtra("agmentcure_id", orderId));
        await(() -> !text(detail, R.id.txt_orderNum).isEmpty());
        click(detail, R.id.right_text);
        Dialog refuse = ShadowDialog.getLatestDialog();
        refuse.findViewById(R.id.txt_sure).performClick();
        // An empty reason is rejected before any request is sent.
        assertEquals("请输入取消原因", ShadowToast.getTextOfLatestToast());
        ((EditText) refuse.findViewById(R.id.ed_content)).setText("面料无法修复");
        refuse.findViewById(R.id.txt_sure).performClick();
        awaitToast("订单已取消");
        // A refused order is stored with orderState 6 and shown as 已拒单.
        assertEquals(6, stored(orderId).orderState);
        await(() -> "已拒单".equals(text(detail, R.id.txt_orderStatus)));

        login(customer.mobile);
        open(DetailShopAgmentCureActivity.class, new Intent(app, DetailShopAgmentCureActivity.class).putExtra("agmentcure_id", mine));
        // The customer opens an order that is neither theirs nor at a shop of theirs, so the
        // detail answers 订单不存在.
        awaitToast("订单不存在");
        MyAgmentCureActivity own = orders(1);
        // Without a shop the customer gets no tabs, and the list shows their own order as refused.
        assertEquals(View.GONE, own.findViewById(R.id.tablayout).getVisibility());
        assertEquals("已拒单", row(own.findViewById(R.id.swipe_target), 0, R.id.txt_order_state));
    }

    @Test
    public void theLastRowAfterALoadMoreOpensItsOwnOrder() throws Exception {
        FindApi.Shop shop = shop(user());
        // The customer stays logged in, so the list below shows the customer's own 21 orders.
        user();
        address();
        long oldest = order(shop, false);
        for (int i = 0; i < 20; i++) {
            order(shop, false);
        }
        // The first page holds 20 rows, and the load-more brings the 21st.
        MyAgmentCureActivity list = orders(20);
        list.loadLayout.setLoadingMore(true);
        ListView rows = list.findViewById(R.id.swipe_target);
        await(() -> rows.getAdapter().getCount() == 21);
        // Row 20, the appended one, must open the oldest order, so rows run newest first and a
        // loaded page maps to its own ids.
        rows.performItemClick(null, 20, 0);
        assertEquals(oldest, shadowOf(list).getNextStartedActivity().getLongExtra("agmentcure_id", 0));
    }

    /** Opened before the order has a total, the coupon list says so and its pull-down ends. */
    @Test
    public void couponListWithoutATotalEndsItsRefresh() throws Exception {
        user();
        // No money_num extra, so the threshold request fails with 获取阈值失败; the refresh must still
        // come to rest.
        PreferentialActivity coupons = open(PreferentialActivity.class, new Intent(app, PreferentialActivity.class));
        awaitToast("获取阈值失败");
        ServerRule.awaitAtRest(coupons.findViewById(R.id.swipeToLoadLayout));
    }

    @Test
    public void orderFormTakesTheClothingInfoAndACouponWithinItsThreshold() throws Exception {
        FindApi.Shop shop = shop(user());
        ServerState.User me = user();
        address();
        // Threshold 30 is under the 51.00 total, so this coupon is usable; the next one's 100 is
        // not.
        MemberApi.Coupon usable = server.state.memberApi.giveCoupon(me, "满30减10", "cure", "10.00", 30, "救治可用", 0, 7);
        server.state.memberApi.giveCoupon(me, "满100减20", "cure", "20.00", 100, "救治可用", 0, 7);
        SendPayDataActivity pay = open(SendPayDataActivity.class, new Intent(app, SendPayDataActivity.class).putExtra("shopId", shop.shopId));
        // The upload info is needed before a photo can be picked and sent.
        await(() -> !text(pay, R.id.txt_send_address).isEmpty() && !text(pay, R.id.txt_send_price).isEmpty()
                && HttpUtil.getOssInfo() != null);

        click(pay, R.id.txt_send_coupon);
        open(PreferentialActivity.class, shadowOf(pay).getNextStartedActivity());
        // Opened before any piece count is typed, the coupon list fails the same way as without a
        // total.
        awaitToast("获取阈值失败");

        click(pay, R.id.txt_send_clothes);
        AddClothingInfoActivity clothes = open(AddClothingInfoActivity.class, shadowOf(pay).getNextStartedActivity());
        type(clothes, R.id.ed_clothing_brand, "真丝衬衫");
        type(clothes, R.id.ed_clothing_desc, "领口油渍");
        click(clothes, R.id.right_text);
        assertTrue(clothes.isFinishing());
        assertEquals("衣物信息（1）", text(pay, R.id.txt_send_clothes));

        type(pay, R.id.ed_send_num, "2");
        click(pay, R.id.txt_send_coupon);
        Intent choose = shadowOf(pay).getNextStartedActivity();
        // 2 pieces at 25.50 reach the coupon list as money_num 51.0.
        assertEquals(51.0, choose.getDoubleExtra("money_num", 0), 0.001);
        PreferentialActivity coupons = open(PreferentialActivity.class, choose);
        RecyclerView list = coupons.findViewById(R.id.swipe_target);
        // Three adapter items for the two coupons; positions 1 and 2 are the coupons in the order
        // the next comment gives.
        await(() -> list.getAdapter().getItemCount() == 3);
        settle();
        // the usable one first, then the one whose threshold (100) is above the 51.00 to pay
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("不满足使用条件", ShadowToast.getTextOfLatestToast());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(coupons.isFinishing());
        assertEquals("满30减10 -¥10.00", text(pay, R.id.txt_send_coupon));

        pickPhoto(pay, R.id.send_photo_layout);
        int before = find.orders.size();
        click(pay, R.id.txt_send_submit);
        // Payment fails here, yet the order is already stored and the coupon spent, as the checks
        // below show.
        awaitToast("支付失败");
        // The size taken before submitting picks out the order this submit added.
        FindApi.Order order = find.orders.get(before);
        assertEquals("满30减10", order.couponName);
        // The stored clothes keep the typed brand but carry no "num" key.
        assertTrue(order.clothes.contains("真丝衬衫") && !order.clothes.contains("\"num\""));
        assertTrue(server.state.memberApi.coupon(me, usable.id).used);
    }
}
