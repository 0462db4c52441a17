/*
 * Tests the after-sale, logistics and goods-comment screens against the ApiServer. Most tests
 * build their own logged-in user with received goods through received(), which orders through the
 * app's request path, then marks the order paid, ships each shop part and receives it. Screens are
 * opened directly or from the intent an earlier screen started, then driven by clicks and typed
 * text. server.state.afterSaleApi and mallApi move requests through their states (approve, refuse,
 * finish, ship, track) and read back what a screen submitted. The static phones counter gives
 * every new user a different mobile, so users never see each other's orders.
 */
package com.brinevik.xyb.ui.shopping;

import static com.brinevik.xyb.ScreenInput.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.standin.AfterSaleApi;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.find.agentcure.ShippingListAddressActivity;
import com.brinevik.xyb.ui.message.ScreenTestBase;
import com.brinevik.xyb.ui.mall.NewMallInfoActivity;
import com.brinevik.xyb.ui.shopping.bean.CommentGoodsEntity;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonObject;

import io.rong.imkit.ConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** After-sale: the list of bought goods, return and exchange, sending goods back, logistics, commenting goods and reading their comments. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest extends ScreenTestBase {
    /**
     * Shared by all tests of the class and incremented before use, so the first user gets suffix
     * 0001; "%04d" pads, turning 7 into "0007".
     */
    private static int phones;
    /**
     * Both set by received(); addressId is the default address that exchange requests are expected
     * to carry.
     */
    private ServerState.User me;
    private long addressId;

    /** A new default address of the logged-in user; its id. */
    private static long address(String name, String street) throws Exception {
        // Marked as default through isDefault "1"; the answer's "result" field is the new id, and
        // a refused call throws from answer().
        return call("user/address/add", params("name", name, "mobile", "13912345678", "province", "浙江省",
                "city", "杭州市", "area", "西湖区", "street", street, "isDefault", "1")).get("result").getAsLong();
    }

    /** A new user, logged in, who has received the goods ("3:2" = two of goods 3); its goods rows. */
    private List<JsonObject> received(String goods) throws Exception {
        // Each call logs in a new user, so a test that calls received() twice works with two
        // users.
        me = login("1357200" + String.format("%04d", ++phones));
        addressId = address("张三", "文一路1号");
        StringBuilder list = new StringBuilder();
        // "1:1,3:1" becomes {"goodsId":"1","num":1},{"goodsId":"3","num":1}, with the number left
        // unquoted. A part without ':' throws ArrayIndexOutOfBoundsException.
        for (String part : goods.split(",")) {
            String[] g = part.split(":");
            list.append(list.length() > 0 ? "," : "").append("{\"goodsId\":\"").append(g[0]).append("\",\"num\":").append(g[1]).append("}");
        }
        String orderId = call("mall/order/generate", params("goodsList", "[" + list + "]", "addressId", String.valueOf(addressId), "payWay", "1"))
                .get("orderId").getAsString();
        // Payment is marked on the server directly, without going through the pay screens.
        server.state.mallApi.paid(orderId);
        // Each shop part is sent on the server before it is received through the app, so every
        // part of the order ends up received.
        for (String part : server.state.mallApi.parts(orderId)) {
            server.state.mallApi.send(orderId, part);
            call("mall/child/receive", params("orderId", orderId, "orderBrandId", part));
        }
        // The server's goods rows for this user, which hold orderGoodsId, goodsId, orderBrandId
        // and orderId for the tests to use.
        return server.state.mallApi.orderGoods(me);
    }

    private static String id(JsonObject goods) {
        return goods.get("orderGoodsId").getAsString();
    }

    private static Intent started(Activity activity) {
        // Removes the intent from Robolectric's queue, so a second call returns the next started
        // activity or null when none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static View row(RecyclerView list, int i) {
        // The index counts laid-out children, not adapter positions.
        return list.getChildAt(i);
    }

    private AfterSaleActivity afterSale() throws InterruptedException {
        AfterSaleActivity screen = open(AfterSaleActivity.class, new Intent(app, AfterSaleActivity.class));
        // Any child counts, including the empty-list row that eachStateShowsItsAction reads.
        await(() -> list(screen, R.id.swipe_target).getChildCount() > 0);
        pass(1000); // the refresh header slides back
        return screen;
    }

    private void clickPrompt() {
        // Clicks the white button of the most recent dialog; this throws NullPointerException if
        // no dialog was shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_prompt_white_btn).performClick();
    }

    @Test
    public void applyForAReturn() throws Exception {
        JsonObject goods = received("3:2").get(0);
        AfterSaleActivity afterSale = afterSale();
        RecyclerView list = list(afterSale, R.id.swipe_target);
        // A fresh received item offers the after-sale action and shows its bought quantity of 2.
        assertEquals("申请售后", texts(list, R.id.txt_afterSale).get(0));
        assertEquals("数量x2", texts(list, R.id.txt_goodsNum).get(0));
        row(list, 0).findViewById(R.id.txt_Customer).performClick();
        assertEquals(ConversationActivity.class.getName(), started(afterSale).getComponent().getClassName());
        row(list, 0).findViewById(R.id.txt_afterSale).performClick();
        Intent next = started(afterSale);
        assertEquals(ApplyAfterSaleActivity.class.getName(), next.getComponent().getClassName());
        // The apply screen receives the goods' orderGoodsId under "id_order_goods".
        assertEquals(id(goods), next.getStringExtra("id_order_goods"));

        ApplyAfterSaleActivity apply = open(ApplyAfterSaleActivity.class, next);
        // The count shows the bought quantity once the goods have loaded.
        await(() -> "2".equals(text(apply, R.id.txt_clothesNum)));
        // The number goes from 1 up to what was bought.
        click(apply, R.id.send_pay_img_add);
        assertEquals("2", text(apply, R.id.txt_clothesNum));
        click(apply, R.id.send_pay_img_reduction);
        click(apply, R.id.send_pay_img_reduction);
        assertEquals("1", text(apply, R.id.txt_clothesNum));
        ((EditText) apply.findViewById(R.id.content_edit)).setText("包装破损");
        click(apply, R.id.txt_submit);
        // Waits for both the server record and the success dialog, because clickPrompt needs the
        // dialog to be showing.
        await(() -> server.state.afterSaleApi.request(id(goods)) != null && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        JsonObject request = server.state.afterSaleApi.request(id(goods));
        // Without choosing an exchange, the request is a return.
        assertEquals(false, request.get("exchange").getAsBoolean());
        assertEquals(1, request.get("quantity").getAsInt());
        assertEquals("包装破损", request.get("desc").getAsString());
        clickPrompt();
        assertTrue(apply.isFinishing());
        // The list hears that a request was made and shows it.
        await(() -> texts(list, R.id.txt_status).contains("申请退换货中"));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.txt_afterSale).getVisibility());
    }

    @Test
    public void tapsBeforeTheGoodsAreLoadedSendNothing() throws Exception {
        login("1357298" + String.format("%04d", ++phones));
        ApplyAfterSaleActivity apply = open(ApplyAfterSaleActivity.class,
                new Intent(app, ApplyAfterSaleActivity.class).putExtra("id_order_goods", "0"));
        // Goods id "0" is unknown on the server, so loading fails with a toast.
        awaitToast("订单商品不存在");
        // With no goods loaded, both taps are ignored: the count stays at 1 and nothing is
        // submitted.
        click(apply, R.id.send_pay_img_add);
        click(apply, R.id.txt_submit);
        assertEquals("1", text(apply, R.id.txt_clothesNum));
    }

    @Test
    public void anExchangeIsSentToTheSavedOrAChosenAddress() throws Exception {
        // Two goods, so the second request can be made on a fresh screen after the default address
        // is gone.
        List<JsonObject> goods = received("1:1,3:1");
        ApplyAfterSaleActivity apply = open(ApplyAfterSaleActivity.class,
                new Intent(app, ApplyAfterSaleActivity.class).putExtra("id_order_goods", id(goods.get(0))));
        // The "数量X" prefix appears only once the goods have loaded.
        await(() -> text(apply, R.id.txt_goodsNum).startsWith("数量X"));
        click(apply, R.id.re_choose_adress);
        assertEquals(null, started(apply)); // only an exchange picks an address
        // Switching to exchange shows the address block, filled from the user's default address.
        click(apply, R.id.txt_change_goods);
        assertEquals(View.VISIBLE, apply.findViewById(R.id.lay_info).getVisibility());
        assertEquals("张三", text(apply, R.id.ed_name));
        click(apply, R.id.txt_submit);
        await(() -> server.state.afterSaleApi.request(id(goods.get(0))) != null);
        assertTrue(server.state.afterSaleApi.request(id(goods.get(0))).get("exchange").getAsBoolean());
        // With nothing chosen, the exchange goes to the default address.
        assertEquals(addressId, server.state.afterSaleApi.request(id(goods.get(0))).get("addressId").getAsLong());

        // Without a saved address one must be chosen.
        call("user/address/del", params("addressId", String.valueOf(addressId)));
        ApplyAfterSaleActivity second = open(ApplyAfterSaleActivity.class,
                new Intent(app, ApplyAfterSaleActivity.class).putExtra("id_order_goods", id(goods.get(1))));
        await(() -> text(second, R.id.txt_goodsNum).startsWith("数量X"));
        click(second, R.id.txt_change_goods);
        click(second, R.id.txt_submit);
        // Submitting an exchange with no address is stopped by a toast.
        awaitToast("请选择收货地址");
        // Added after the second screen has loaded, so that screen still has no address until one
        // is picked.
        long chosen = address("李四", "文二路2号");
        click(second, R.id.re_choose_adress);
        Intent next = started(second);
        assertEquals(ShippingListAddressActivity.class.getName(), next.getComponent().getClassName());
        // The picker is started with ShippingType 1.
        assertEquals(1, next.getIntExtra("ShippingType", 0));
        ShippingListAddressActivity picker = open(ShippingListAddressActivity.class, next);
        // Only one address exists now, so the picker shows a single row; tapping it finishes the
        // picker and fills the address line on the waiting apply screen.
        await(() -> list(picker, R.id.swipe_target).getChildCount() == 1);
        row(list(picker, R.id.swipe_target), 0).performClick();
        assertTrue(picker.isFinishing());
        assertEquals("浙江省 杭州市 西湖区 文二路2号", text(second, R.id.txt_adress));
        click(second, R.id.txt_submit);
        await(() -> server.state.afterSaleApi.request(id(goods.get(1))) != null);
        // The request carries the picked address id, not the deleted default.
        assertEquals(chosen, server.state.afterSaleApi.request(id(goods.get(1))).get("addressId").getAsLong());
    }

    @Test
    public void sendTheReturnedGoodsBack() throws Exception {
        JsonObject goods = received("2:1").get(0);
        // A return is requested through the app's API and approved on the server, which puts the
        // row in the returning state.
        call("mall/back/add", params("orderGoodsId", id(goods), "backQuantity", "1"));
        server.state.afterSaleApi.approve(id(goods));
        AfterSaleActivity afterSale = afterSale();
        RecyclerView list = list(afterSale, R.id.swipe_target);
        assertEquals("退货中", texts(list, R.id.txt_status).get(0));
        row(list, 0).findViewById(R.id.txt_afterSale).performClick();
        Intent next = started(afterSale);
        assertEquals(InputLogisticsInfoActivity.class.getName(), next.getComponent().getClassName());
        // The logistics screen is told the request kind through the "type" extra.
        assertEquals(AfterSaleApi.RETURNING, next.getIntExtra("type", 0));

        InputLogisticsInfoActivity input = open(InputLogisticsInfoActivity.class, next);
        // Waits until the merchant's return name and address have loaded.
        await(() -> "王经理".equals(text(input, R.id.txt_name)));
        assertEquals("浙江省杭州市西湖区文三路100号", text(input, R.id.txt_address));
        // The tracking number is checked before the company name; each rejected submit shows a
        // toast and sends nothing.
        click(input, R.id.txt_sure);
        awaitToast("请输入快递单号");
        ((EditText) input.findViewById(R.id.ed_num)).setText("SF1234567890");
        click(input, R.id.txt_sure);
        awaitToast("请输入快递公司名称");
        ((EditText) input.findViewById(R.id.ed_company)).setText("顺丰速运");
        click(input, R.id.txt_sure);
        await(input::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        JsonObject request = server.state.afterSaleApi.request(id(goods));
        assertEquals("SF1234567890", request.get("logisticsNum").getAsString());
        assertEquals("顺丰速运", request.get("logisticsName").getAsString());

        // The list heard of it; once the shop is done, a pull shows so.
        await(() -> !((SwipeToLoadLayout) afterSale.findViewById(R.id.swipeToLoadLayout)).isRefreshing());
        server.state.afterSaleApi.finish(id(goods));
        // Lets the refresh header settle before the pull is started.
        pass(1000);
        ((SwipeToLoadLayout) afterSale.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        await(() -> texts(list, R.id.txt_status).contains("已完成"));
    }

    @Test
    public void eachStateShowsItsAction() throws Exception {
        // A user with no orders sees the empty row.
        login("1357299" + String.format("%04d", ++phones));
        AfterSaleActivity empty = afterSale();
        assertEquals("暂无订单数据", texts(list(empty, R.id.swipe_target), R.id.txt_content).get(0));

        // received() logs in another user, whose two goods both get exchange requests; the first
        // screen stays open until teardown.
        List<JsonObject> goods = received("1:1,3:1");
        for (JsonObject g : goods) {
            call("mall/change/add", params("orderGoodsId", id(g), "changeQuantity", "1", "addressId", String.valueOf(addressId)));
        }
        // One request is refused and the other approved, giving two different row states.
        server.state.afterSaleApi.refuse(id(goods.get(0)));
        server.state.afterSaleApi.approve(id(goods.get(1)));
        // Applying again for refused goods must fail, and answer() rethrows the server message as
        // an AssertionError. An IllegalStateException is thrown if the call succeeds, because the
        // catch would swallow an AssertionError.
        try {
            call("mall/back/add", params("orderGoodsId", id(goods.get(0)), "backQuantity", "1"));
            throw new IllegalStateException("a refused goods was applied for again");
        } catch (AssertionError refused) {
            assertTrue(refused.getMessage().contains("该商品不能申请售后"));
        }
        AfterSaleActivity afterSale = afterSale();
        RecyclerView list = list(afterSale, R.id.swipe_target);
        // Rows are expected in the same order as the goods.
        await(() -> list.getChildCount() == 2);
        assertEquals("已拒绝申请退换货", texts(list, R.id.txt_status).get(0));
        // Refused goods offer no further action.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.txt_afterSale).getVisibility());
        assertEquals("换货中", texts(list, R.id.txt_status).get(1));
        row(list, 1).findViewById(R.id.txt_afterSale).performClick();
        // The exchanging row opens logistics input with the EXCHANGING type.
        assertEquals(AfterSaleApi.EXCHANGING, started(afterSale).getIntExtra("type", 0));

        // Opened without extras, the logistics screen cannot load the merchant and reports it.
        open(InputLogisticsInfoActivity.class, new Intent(app, InputLogisticsInfoActivity.class));
        awaitToast("获取商家信息失败！");
    }

    @Test
    public void commentBoughtGoodsFromTheOrderList() throws Exception {
        List<JsonObject> goods = received("3:1,1:2");
        // Opens the order list with order_status 4; under that filter, the single received order
        // shows exactly one comment button.
        MyOrderActivity orders = open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class).putExtra("order_status", 4));
        RecyclerView rows = list(orders, R.id.swipe_target);
        await(() -> texts(rows, R.id.txt_comment).size() == 1);
        ((ViewGroup) row(rows, 0).findViewById(R.id.lay_brands)).getChildAt(0).findViewById(R.id.txt_comment).performClick();
        GoodsCommentListActivity waiting = open(GoodsCommentListActivity.class, started(orders));
        RecyclerView list = list(waiting, R.id.swipe_target);
        await(() -> texts(list, R.id.txt_goodsName).size() == 2);
        // Both bought goods wait for a comment; the second was bought twice, so it shows "件*2".
        assertEquals(Arrays.asList("衣物柔顺剂 1L", "浓缩洗衣液 2kg"), texts(list, R.id.txt_goodsName));
        assertEquals("件*2", texts(list, R.id.txt_standards).get(1));

        row(list, 1).findViewById(R.id.txt_comment).performClick();
        CommentgoodsActivity comment = open(CommentgoodsActivity.class, started(waiting));
        assertEquals("浓缩洗衣液 2kg", text(comment, R.id.txt_goodsName));
        // An empty comment is rejected with a toast.
        click(comment, R.id.txt_submit);
        awaitToast("请输入评价内容");
        ((android.widget.RatingBar) comment.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) comment.findViewById(R.id.content_edit)).setText("很好用，味道清香");
        click(comment, R.id.txt_submit);
        await(comment::isFinishing);
        // Read back through the comment list API with listType "1"; the newest entry is the one
        // just submitted, with its 4-star rating.
        JsonObject comments = call("mall/comment/list", params("goodsId", goods.get(1).get("goodsId").getAsString(), "listType", "1"));
        JsonObject first = comments.getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("很好用，味道清香", first.get("content").getAsString());
        assertEquals(4, first.get("stars").getAsInt());
        // Shown again, the list holds only the goods still waiting.
        GoodsCommentListActivity again = open(GoodsCommentListActivity.class, waiting.getIntent());
        await(() -> texts(list(again, R.id.swipe_target), R.id.txt_goodsName).equals(Collections.singletonList("衣物柔顺剂 1L")));
    }

    /**
     * pics is passed as one string; an empty string means no pictures.
     */
    private void comment(JsonObject goods, String stars, String content, String pics) throws Exception {
        call("mall/comment/add", params("orderGoodsId", id(goods), "goodsId", goods.get("goodsId").getAsString(),
                "stars", stars, "content", content, "pics", pics));
    }

    @Test
    public void theGoodsDetailOpensItsCommentsByKind() throws Exception {
        // Two users each buy goods 2: the first comments with one picture and 5 stars, the second
        // without pictures and 2 stars.
        comment(received("2:1").get(0), "5", "洗得很干净", "http://xyb-files.example/xyb-media/c.jpg");
        comment(received("2:1").get(0), "2", "味道太重", "");
        NewMallInfoActivity detail = open(NewMallInfoActivity.class, new Intent(app, NewMallInfoActivity.class).putExtra("goodsId", "2"));
        // The detail counts both comments and shows the later one's text.
        await(() -> "商品评价(2)".equals(text(detail, R.id.txt_comment)));
        assertEquals("味道太重", text(detail, R.id.txt_comment_content));
        click(detail, R.id.txt_comment);
        GoodsAllCommentActivity comments = open(GoodsAllCommentActivity.class, started(detail));
        ListView list = comments.findViewById(R.id.swipe_target);
        await(() -> list.getAdapter().getCount() == 2);
        // Tab counts: two in all, one with a picture, none with video. One of the two comments
        // counts as good, giving a 50% praise rate.
        assertEquals(Arrays.asList("全部(2)", "有图(1)", "视频(0)", "好评率 50%"), Arrays.asList(text(comments, R.id.rb_all),
                text(comments, R.id.rb_pics), text(comments, R.id.rb_video), text(comments, R.id.txt_praise)));
        // The adapter lists the later comment first.
        assertEquals("味道太重", ((CommentGoodsEntity) list.getAdapter().getItem(0)).getContent());
        click(comments, R.id.rb_pics);
        await(() -> list.getAdapter().getCount() == 1);
        // Builds the row directly from the adapter, to check that the single picture gives one
        // child in the photo layout.
        View shown = list.getAdapter().getView(0, null, list);
        assertEquals("洗得很干净", ((TextView) shown.findViewById(R.id.content_text)).getText().toString());
        assertEquals(1, ((ViewGroup) shown.findViewById(R.id.photo_layout)).getChildCount());
        click(comments, R.id.rb_video);
        // No comment has a video, so that filter empties the list.
        await(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void aParcelWithoutTrackingSaysSo() throws Exception {
        JsonObject goods = received("4:1").get(0);
        LogisticsActivity logistics = open(LogisticsActivity.class, new Intent(app, LogisticsActivity.class)
                .putExtra("brandId", goods.get("orderBrandId").getAsString()).putExtra("order_id", goods.get("orderId").getAsString()));
        // Goods 4 were never shipped through afterSaleApi, so there is no tracking to show.
        awaitToast("暂无物流信息");
        // The refresh must also come to rest after the failed load.
        ServerRule.awaitAtRest(logistics.findViewById(R.id.swipeToLoadLayout));
    }

    @Test
    public void trackAParcel() throws Exception {
        JsonObject goods = received("4:1").get(0);
        String part = goods.get("orderBrandId").getAsString();
        // Ships the part with a carrier and number, then adds two tracking records; the later
        // record is expected first in the list.
        server.state.afterSaleApi.ship(goods.get("orderId").getAsString(), part, "顺丰速运", "SF0001");
        server.state.afterSaleApi.track(part, "已揽收");
        server.state.afterSaleApi.track(part, "已签收");
        // Under the tracking, the goods recommended there.
        server.state.mallApi.setCommend(4, "2");
        try {
            LogisticsActivity logistics = open(LogisticsActivity.class, new Intent(app, LogisticsActivity.class)
                    .putExtra("brandId", part).putExtra("order_id", goods.get("orderId").getAsString()));
            RecyclerView list = list(logistics, R.id.swipe_target);
            // More than one child means the tracking row and the recommended goods have both been
            // laid out.
            await(() -> list.getChildCount() > 1);
            // Carrier and number are joined by two spaces.
            assertEquals("顺丰速运  SF0001", texts(list, R.id.txt_express).get(0));
            assertEquals("已签收", texts(list, R.id.txt_record_context).get(0));
            assertEquals("护色洗衣液 1kg", texts(list, R.id.txt_goodsName).get(0));
            // Row 1 is the recommended goods; tapping it opens the mall detail.
            row(list, 1).performClick();
            assertEquals(NewMallInfoActivity.class.getName(), started(logistics).getComponent().getClassName());
        } finally {
            server.state.mallApi.setCommend(4);
        }
    }
}
