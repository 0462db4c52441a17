package com.brinevik.xyb.ui.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.find.agentcure.ShippingListAddressActivity;
import com.brinevik.xyb.ui.shopping.MyOrderActivity;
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

    private BackActivity cart(String... goodsIds) throws Exception {
        for (String goodsId : goodsIds) {
            JsonObject params = new JsonObject();
            params.addProperty("goodsId", goodsId);
            params.addProperty("num", 1);
            call("mall/cart/add", params);
        }
        MallShopListActivity shop = open(MallShopListActivity.class, new Intent(app, MallShopListActivity.class).putExtra("type_id", "1"));
        shop.findViewById(R.id.shop_car).performClick();
        BackActivity cart = open(BackActivity.class, shadowOf(shop).getNextStartedActivity());
        await(() -> texts(list(cart, R.id.swipe_target), R.id.item_goods_name).size() == goodsIds.length);
        pass(1500);
        return cart;
    }

    private static JsonArray rows() throws Exception {
        return call("mall/cart/list", new JsonObject()).getAsJsonArray("list");
    }

    /** The user picks the saved address in the address list, then pays. */
    private void pickAddressAndPay(MallOrderActivity order) throws Exception {
        order.findViewById(R.id.re_address).performClick();
        ShippingListAddressActivity book = open(ShippingListAddressActivity.class, shadowOf(order).getNextStartedActivity());
        RecyclerView addresses = list(book, R.id.swipe_target);
        await(() -> addresses.getChildCount() == 1);
        addresses.getChildAt(0).performClick();
        assertTrue(book.isFinishing());
        assertTrue(text(order, R.id.txt_address).startsWith("张三  13800138000"));
        await(() -> order.findViewById(R.id.txt_pay).isEnabled());
        order.findViewById(R.id.txt_pay).performClick();
    }

    private OpenInvoiceActivity openInvoice(MallOrderActivity order) {
        order.findViewById(R.id.re_invoice).performClick();
        return open(OpenInvoiceActivity.class, shadowOf(order).getNextStartedActivityForResult().intent);
    }

    /** The user fills the invoice in and confirms; the answer goes back to the order. */
    private static void fill(MallOrderActivity order, OpenInvoiceActivity screen, int kind, String title, String number) {
        screen.findViewById(kind).performClick();
        ((TextView) screen.findViewById(R.id.edit_title)).setText(title);
        ((TextView) screen.findViewById(R.id.edit_number)).setText(number);
        screen.findViewById(R.id.txt_sure).performClick();
        shadowOf(order).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static int checked(OpenInvoiceActivity screen) {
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
        assertEquals("不开发票", text(order, R.id.txt_invoice));
        OpenInvoiceActivity first = openInvoice(order);
        pass(500);
        fill(order, first, R.id.rb_plain, "", "");
        assertEquals("请输入发票抬头", ShadowToast.getTextOfLatestToast());
        assertFalse(first.isFinishing());
        fill(order, first, R.id.rb_plain, "杭州洁净洗衣店", "");
        assertTrue(first.isFinishing());
        assertEquals("杭州洁净洗衣店", text(order, R.id.txt_invoice));
        // The screen opens on the choice made, which the user changes.
        OpenInvoiceActivity second = openInvoice(order);
        assertEquals(R.id.rb_plain, checked(second));
        assertEquals("杭州洁净洗衣店", text(second, R.id.edit_title));
        fill(order, second, R.id.rb_special, "杭州洁净洗衣有限公司", "91330106MA2B0001X");
        assertEquals("杭州洁净洗衣有限公司", text(order, R.id.txt_invoice));
        pickAddressAndPay(order);
        await(order::isFinishing);
        JsonObject kept = call("mall/order/getInvoice", new JsonObject());
        assertEquals("1/2/杭州洁净洗衣有限公司/91330106MA2B0001X", kept.get("invoice").getAsString() + "/"
                + kept.get("invoiceType").getAsString() + "/" + kept.get("invoiceTitle").getAsString() + "/"
                + kept.get("invoiceNumber").getAsString());
        // The next order's invoice screen starts from the user's latest invoice.
        OpenInvoiceActivity later = open(OpenInvoiceActivity.class, new Intent(app, OpenInvoiceActivity.class));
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
        assertEquals("￥59.80", text(cart, R.id.shopping_car_go_money));
        rows.getChildAt(0).findViewById(R.id.item_goods_add).performClick();
        await(() -> "2".equals(((TextView) rows.getChildAt(0).findViewById(R.id.item_goods_number)).getText().toString()));
        assertEquals(2, rows().get(0).getAsJsonObject().get("num").getAsInt());
        assertEquals("￥79.70", text(cart, R.id.shopping_car_go_money));
        assertEquals("结算(3)", text(cart, R.id.shopping_car_go_play));

        cart.findViewById(R.id.shopping_car_go_play).performClick();
        MallOrderActivity order = open(MallOrderActivity.class, shadowOf(cart).getNextStartedActivity());
        await(() -> order.findViewById(R.id.txt_pay).isEnabled());
        assertEquals("￥79.70", text(order, R.id.txt_pay_price));
        order.findViewById(R.id.txt_pay).performClick();
        await(() -> "请填写收货地址".equals(ShadowToast.getTextOfLatestToast()));
        address();
        pickAddressAndPay(order);
        // Alipay does not pay here: the order waits in the list, to be paid.
        await(order::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        Intent orders = shadowOf(order).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(1, orders.getIntExtra("order_status", 0));
        JsonArray list = call("mall/order/list", new JsonObject()).getAsJsonArray("list");
        assertEquals("79.7", list.get(0).getAsJsonObject().get("needPayPrice").getAsString());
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
        cart.findViewById(R.id.shopping_car_go_play).performClick();
        assertEquals("请选择要购买的商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());

        cart.findViewById(R.id.txt_edtext).performClick();
        cart.findViewById(R.id.shopping_car_go_play).performClick();
        assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());
        rows.getChildAt(1).findViewById(R.id.item_goods_select).performClick();
        cart.findViewById(R.id.shopping_car_go_play).performClick();
        await(() -> texts(rows, R.id.item_goods_name).equals(Arrays.asList("商用烘干机 15kg")));
        assertEquals(1, rows().size());
    }
}
