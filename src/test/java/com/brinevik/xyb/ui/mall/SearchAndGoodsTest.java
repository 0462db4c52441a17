/*
 * Robolectric tests of the mall search screen with its saved history, and of the goods detail
 * screen: cart, favourites, specs and pictures, and the path from the cart through the confirm
 * screen to a paid order. goods opens a detail and waits until its name is filled in; search types
 * a word and presses the search button. Tests that log in check results both on the screen and by
 * calling the server's cart and order lists. The spec test adds goods "6" and takes it off sale
 * again in a finally block.
 */
package com.brinevik.xyb.ui.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.standin.MallApi;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Searching the mall (J4); the goods detail (J6) with the cart (J7) and favourites (J8). */
@RunWith(RobolectricTestRunner.class)
public class SearchAndGoodsTest extends MallTestBase {

    private static List<String> history(NewSearchActivity screen) {
        GridView grid = screen.findViewById(R.id.history_grid_view);
        List<String> words = new ArrayList<>();
        // Reads the words from the grid's adapter rather than its views, so words not laid out
        // count too.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            words.add((String) grid.getAdapter().getItem(i));
        }
        return words;
    }

    private static void search(NewSearchActivity screen, String word) {
        TextView edit = screen.findViewById(R.id.new_search_edit);
        edit.setText(word);
        shadowOf(screen).setCurrentFocus(edit);
        // sousou is the search button; with an empty word the screen toasts instead of starting a
        // list.
        screen.findViewById(R.id.sousou).performClick();
    }

    private NewMallInfoActivity goods(String goodsId) throws Exception {
        NewMallInfoActivity screen = open(NewMallInfoActivity.class, new Intent(app, NewMallInfoActivity.class).putExtra("goodsId", goodsId));
        // An empty name means the detail answer has not arrived yet.
        await(() -> text(screen, R.id.txt_name).length() > 0);
        return screen;
    }

    @Test
    public void mallSearchKeepsTheWordAndOpensTheGoodsList() throws Exception {
        // The stored history is emptied first, so the words checked later come from this test
        // only.
        SharedPreferenceUtils.putString("search_history_mall", "", app);
        MallClassifyListActivity mall = open(MallClassifyListActivity.class, new Intent(app, MallClassifyListActivity.class)
                .putExtra("type_index", "1"));
        // The category screen's search field only starts NewSearchActivity; its intent is reused
        // below to open a second search screen.
        mall.findViewById(R.id.lay_search).performClick();
        Intent intent = shadowOf(mall).getNextStartedActivity();
        NewSearchActivity screen = open(NewSearchActivity.class, intent);
        search(screen, "洗衣液");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MallListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("洗衣液", next.getStringExtra("selectName"));

        // Later the words are offered again: newest first, each once, nine at most.
        NewSearchActivity again = open(NewSearchActivity.class, intent);
        // Eight new words, then "a" again, which is already there and keeps its place rather than
        // moving to the front, then "i": nine words, newest first, with "a" still last.
        for (String word : new String[]{"a", "b", "c", "d", "e", "f", "g", "h", "a", "i"}) {
            search(again, word);
        }
        assertEquals(Arrays.asList("i", "h", "g", "f", "e", "d", "c", "b", "a"), history(again));
        GridView grid = again.findViewById(R.id.history_grid_view);
        // Clears the recorded starts so the next read gets the history click's intent, not one of
        // the ten searches.
        shadowOf(again).clearNextStartedActivities();
        // Position 1 of the history is "h".
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("h", shadowOf(again).getNextStartedActivity().getStringExtra("selectName"));
        // Clearing empties both the grid and the stored preference.
        again.findViewById(R.id.txt_clear_history).performClick();
        assertTrue(history(again).isEmpty());
        assertEquals("", SharedPreferenceUtils.getString("search_history_mall", app));

    }

    @Test
    public void searchOfEverythingShowsGoodsAndLeadsToTheirList() throws Exception {
        // Opened without extras, the screen searches across all goods.
        NewSearchActivity screen = open(NewSearchActivity.class, new Intent(app, NewSearchActivity.class));
        search(screen, "");
        await(() -> "请输入要搜索的内容".equals(ShadowToast.getTextOfLatestToast()));
        pass(1500);
        search(screen, "洗衣液");
        RecyclerView results = list(screen, R.id.swipe_target);
        // Each result row shows two goods side by side, in the name1 and name2 columns.
        await(() -> texts(results, R.id.item_search_mall_name1).equals(Arrays.asList("浓缩洗衣液 2kg")));
        assertEquals(Arrays.asList("护色洗衣液 1kg"), texts(results, R.id.item_search_mall_name2));
        // rv2 is the second goods of the row, the one with id "2".
        results.getChildAt(0).findViewById(R.id.rv2).performClick();
        assertEquals("2", shadowOf(screen).getNextStartedActivity().getStringExtra("goodsId"));
        // The go link opens the goods list for the same word and finishes the search screen.
        results.getChildAt(0).findViewById(R.id.item_search_mall_go).performClick();
        assertEquals("洗衣液", shadowOf(screen).getNextStartedActivity().getStringExtra("selectName"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void goodsDetailPutsIntoTheCartAndFavours() throws Exception {
        // As a guest the detail shows price and member price, and adding to the cart opens the
        // login screen.
        NewMallInfoActivity guest = goods("2");
        assertEquals("护色洗衣液 1kg", text(guest, R.id.txt_name));
        assertEquals("￥25.00", text(guest, R.id.txt_price));
        assertEquals("会员价 ￥22.00", text(guest, R.id.txt_member_price));
        guest.findViewById(R.id.txt_add_car).performClick();
        assertTrue(shadowOf(guest).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));

        login("13800138601");
        NewMallInfoActivity screen = goods("2");
        // Minus at 1 stays at 1; plus makes 2, and two adds of 2 give one cart row with num 4, so
        // the cart count shows 1.
        screen.findViewById(R.id.txt_minus).performClick();
        assertEquals("1", text(screen, R.id.txt_num));
        screen.findViewById(R.id.txt_plus).performClick();
        screen.findViewById(R.id.txt_add_car).performClick();
        await(() -> "1".equals(text(screen, R.id.txt_cart_count)));
        // The toast count is taken before the second add, so the wait below needs a new toast and
        // cannot pass on an earlier one with the same text.
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.txt_add_car).performClick();
        // The screen says so once the second answer is there.
        await(() -> ShadowToast.shownToastCount() > toasts && "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray cart = call("mall/cart/list", new JsonObject()).getAsJsonArray("list");
        assertEquals(1, cart.size());
        assertEquals(4, cart.get(0).getAsJsonObject().get("num").getAsInt());

        // Favouring changes the button text; a new screen of the same goods shows the button
        // selected, and a click there undoes it.
        screen.findViewById(R.id.txt_fav).performClick();
        await(() -> "已收藏".equals(text(screen, R.id.txt_fav)));
        NewMallInfoActivity later = goods("2");
        assertTrue(later.findViewById(R.id.txt_fav).isSelected());
        later.findViewById(R.id.txt_fav).performClick();
        await(() -> "收藏".equals(text(later, R.id.txt_fav)));

        // The unknown id "999" makes the screen toast that the goods does not exist.
        open(NewMallInfoActivity.class, new Intent(app, NewMallInfoActivity.class).putExtra("goodsId", "999"));
        await(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void goodsDetailShowsItsPicturesAndPutsTheChosenSpecIntoTheCart() throws Exception {
        MallApi mall = server.state.mallApi;
        // Goods "6" in sub-category "12" gets two specs of the same attribute; addSpec returns the
        // spec's id, kept for the small one to check the cart row.
        mall.addGoods("6", "12", "1", "香薰柔顺剂", 30.0, 0, "瓶");
        String small = mall.addSpec("6", "容量", "500ml", 19.0);
        mall.addSpec("6", "容量", "2L", 49.0);
        mall.setPictures("6", "http://xyb-files.example/xyb-media/g1.jpg", "http://xyb-files.example/xyb-media/g2.jpg");
        try {
            login("13800138602");
            NewMallInfoActivity screen = goods("6");
            ViewPager pictures = (ViewPager) ((ViewGroup) screen.findViewById(R.id.banner_goods)).getChildAt(0);
            assertEquals(2, pictures.getAdapter().getCount());
            assertEquals("容量", text(screen, R.id.txt_spec));
            // With specs and none picked, adding to the cart only toasts a request to pick one.
            screen.findViewById(R.id.txt_add_car).performClick();
            await(() -> "请选择商品规格".equals(ShadowToast.getTextOfLatestToast()));

            GridView specs = screen.findViewById(R.id.grid_spec);
            assertEquals(2, specs.getAdapter().getCount());
            // performItemClick with a null view still calls the listener; the price follows the
            // picked spec, 49.00 and then 19.00.
            specs.performItemClick(null, 1, 1);
            assertEquals("￥49.00", text(screen, R.id.txt_price));
            specs.performItemClick(null, 0, 0);
            assertEquals("￥19.00", text(screen, R.id.txt_price));
            screen.findViewById(R.id.txt_add_car).performClick();
            await(() -> "1".equals(text(screen, R.id.txt_cart_count)));
            JsonObject row = call("mall/cart/list", new JsonObject()).getAsJsonArray("list").get(0).getAsJsonObject();
            // The cart row records the picked spec's id in goodsPropertyIds.
            assertEquals(small, row.get("goodsPropertyIds").getAsString());

            // Each spec bought shows as chosen in the cart, on the confirm screen and in the order.
            specs.performItemClick(null, 1, 1);
            // Adding the other spec makes a second cart row, so the count becomes 2.
            screen.findViewById(R.id.txt_add_car).performClick();
            await(() -> "2".equals(text(screen, R.id.txt_cart_count)));
            screen.findViewById(R.id.lay_car).performClick();
            BackActivity cart = open(BackActivity.class, shadowOf(screen).getNextStartedActivity());
            RecyclerView rows = list(cart, R.id.swipe_target);
            // Cart rows show the spec value with the unit, the 2L row first.
            await(() -> texts(rows, R.id.item_goods_specifications).equals(Arrays.asList("2L 瓶", "500ml 瓶")));
            // Select all, then go to pay, opens MallOrderActivity with both rows.
            cart.findViewById(R.id.shopping_car_select_all).performClick();
            cart.findViewById(R.id.shopping_car_go_play).performClick();
            MallOrderActivity order = open(MallOrderActivity.class, shadowOf(cart).getNextStartedActivity());
            ViewGroup goods = order.findViewById(R.id.lay_goods);
            assertEquals("2L 瓶*1", ((TextView) goods.getChildAt(0).findViewById(R.id.txt_standards)).getText().toString());
            assertEquals("500ml 瓶*1", ((TextView) goods.getChildAt(1).findViewById(R.id.txt_standards)).getText().toString());
            // One address is saved for this user, so pickAddress finds exactly one.
            address();
            pickAddressAndPay(order);
            // Paying finishes the confirm screen; the first order's first brand then lists both
            // goods with their spec text.
            await(order::isFinishing);
            JsonArray bought = call("mall/order/list", new JsonObject()).getAsJsonArray("list").get(0).getAsJsonObject()
                    .getAsJsonArray("orderBrandList").get(0).getAsJsonObject().getAsJsonArray("orderGoodsList");
            List<String> shown = new ArrayList<>();
            bought.forEach(g -> shown.add(g.getAsJsonObject().get("specification").getAsString()));
            assertTrue(shown.containsAll(Arrays.asList("2L 瓶", "500ml 瓶")));
        } finally {
            // Goods "6" is taken off sale even when an assert above fails.
            mall.setOnSale("6", false);
        }
    }
}
