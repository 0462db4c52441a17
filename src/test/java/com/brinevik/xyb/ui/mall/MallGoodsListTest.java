/*
 * Robolectric tests drive three goods-list screens against the test server that MallTestBase
 * starts, opening each with the extras another screen would send and checking its rows, its tabs
 * and the next activity it starts. The goods come from asynchronous requests, so each test uses
 * await until the RecyclerView holds the expected rows, and only then reads it through texts,
 * which sees laid-out rows only. Tests that need their own data add categories or goods to the
 * server state before opening the screen, because the screen sends its request as soon as it is
 * created.
 */
package com.brinevik.xyb.ui.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.find.recruit.IdleActivity;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** Goods lists: of a category area (J2), of a shop (J3), of a sub-category or a word (J5). */
@RunWith(RobolectricTestRunner.class)
public class MallGoodsListTest extends MallTestBase {

    /**
     * Reads the label from the tab's custom view at R.id.tab_txt, because these tabs draw their
     * text there rather than as the tab's own text; a tab without a custom view would throw a
     * NullPointerException here.
     */
    private static String tab(TabLayout tabs, int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_txt)).getText().toString();
    }

    /**
     * Opens the category screen with the extras of the purchase area, then checks the goods, the
     * area tabs and the sub-category row, and where a click on each of them leads.
     */
    @Test
    public void categoryScreenShowsTheAreaTabsSubCategoriesAndGoods() throws Exception {
        // What a help-station icon of the purchase area sends.
        MallClassifyListActivity screen = open(MallClassifyListActivity.class, new Intent(app, MallClassifyListActivity.class)
                .putExtra("type_index", "1").putExtra("Idle_Code", "purchase"));
        RecyclerView goods = list(screen, R.id.swipe_target1);
        // The wait is for three names because the goods arrive after the screen is set up; reading
        // at once would see an empty list.
        await(() -> texts(goods, R.id.item_mall_list_name).size() == 3);
        assertEquals(Arrays.asList("浓缩洗衣液 2kg", "护色洗衣液 1kg", "衣物柔顺剂 1L"), texts(goods, R.id.item_mall_list_name));
        // Only one of the three rows has a shown member price, and texts skips hidden views, so
        // the result has a single entry.
        assertEquals(Collections.singletonList("￥22.0"), texts(goods, R.id.item_mall_bottom_vip_money));
        TabLayout tabs = screen.findViewById(R.id.mall_list_top_tb);
        assertEquals(Arrays.asList("洗涤用品", "二手闲置"), Arrays.asList(tab(tabs, 0), tab(tabs, 1)));
        RecyclerView types = list(screen, R.id.viewPager);
        assertEquals(Arrays.asList("洗衣液", "柔顺剂"), texts(types, R.id.item_mall_type_name));

        // Clicking the second sub-category starts MallListActivity with that sub-category's id in
        // type_id.
        types.getChildAt(1).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MallListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("type_id"));
        // Selecting the second-hand tab starts IdleActivity instead of switching the list, and the
        // selection returns to the first tab.
        tabs.getTabAt(1).select();
        assertEquals(IdleActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, tabs.getSelectedTabPosition());
        // The third goods row opens its detail with goodsId "3".
        goods.getChildAt(2).performClick();
        assertEquals("3", shadowOf(screen).getNextStartedActivity().getStringExtra("goodsId"));
    }

    /**
     * Reaches the shop screen the way an advert does: AppUtils.toAdv with jump type "11" and
     * target "2" starts MallShopListActivity, and that recorded intent is then opened for real.
     */
    @Test
    public void shopScreenShowsTheBrandAndSearchesItsGoods() throws Exception {
        HttpDialogBean adv = new HttpDialogBean();
        adv.setJumpType("11");
        adv.setJumpTo("2");
        AppUtils.toAdv(app, adv);
        MallShopListActivity screen = open(MallShopListActivity.class, shadowOf(app).getNextStartedActivity());
        RecyclerView goods = list(screen, R.id.swipe_target1);
        await(() -> texts(goods, R.id.item_mall_list_name).size() == 2);
        // The brand header row shows once, above the two goods rows.
        assertEquals(Collections.singletonList("洗衣宝"), texts(goods, R.id.top_name));

        EditText word = screen.findViewById(R.id.mall_edittext_search);
        word.setText("烘干");
        word.requestFocus();
        shadowOf(screen).setCurrentFocus(word);
        // Only an Enter key-up is sent to the field, and the search runs on it.
        word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        await(() -> texts(goods, R.id.item_mall_list_name).equals(Collections.singletonList("商用烘干机 15kg")));
        // Lets a second pass before the next search is typed.
        pass(1000);
        word.setText("地毯");
        word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // A word that matches nothing leaves only the empty-list row, whose txt_content holds the
        // no-goods message.
        await(() -> texts(goods, R.id.txt_content).equals(Collections.singletonList("抱歉，没有找到任何商品！")));
        // The clean button clears the word and the full list of two goods comes back.
        screen.findViewById(R.id.clean).performClick();
        await(() -> texts(goods, R.id.item_mall_list_name).size() == 2);

        // Without a shop nothing is asked for.
        MallShopListActivity none = open(MallShopListActivity.class, new Intent(app, MallShopListActivity.class));
        // Without a shop id the error toast shows at once; the half second that follows gives any
        // request time to answer, and the list still has no goods.
        assertEquals(app.getString(R.string.get_goods_info_error), ShadowToast.getTextOfLatestToast());
        pass(500);
        assertTrue(texts(list(none, R.id.swipe_target1), R.id.item_mall_list_name).isEmpty());
    }

    /**
     * Opened as top category "1" with is_one true, the screen gets one tab per sub-category and
     * lists the first tab's goods.
     */
    @Test
    public void goodsListOfATopCategoryHasTabsAndSortsByPrice() throws Exception {
        MallListActivity screen = open(MallListActivity.class, new Intent(app, MallListActivity.class)
                .putExtra("type_id", "1").putExtra("is_one", true));
        RecyclerView goods = list(screen, R.id.swipe_target1);
        await(() -> texts(goods, R.id.item_mall_list_name).size() == 2);
        TabLayout tabs = screen.findViewById(R.id.mall_list_tb);
        assertEquals(Arrays.asList("洗衣液", "柔顺剂"), Arrays.asList(tab(tabs, 0), tab(tabs, 1)));
        assertEquals(Arrays.asList("浓缩洗衣液 2kg", "护色洗衣液 1kg"), texts(goods, R.id.item_mall_list_name));
        // The first click on the price option moves the goods starting with "护色" to the top; a
        // second click on the same option reverses the order so "浓缩" leads again.
        screen.findViewById(R.id.mall_list_top_rb3).performClick();
        await(() -> texts(goods, R.id.item_mall_list_name).get(0).startsWith("护色"));
        screen.findViewById(R.id.mall_list_top_rb3).performClick();
        await(() -> texts(goods, R.id.item_mall_list_name).get(0).startsWith("浓缩"));
        // Selecting the second tab reloads the list with that sub-category's single goods.
        tabs.getTabAt(1).select();
        await(() -> texts(goods, R.id.item_mall_list_name).equals(Collections.singletonList("衣物柔顺剂 1L")));
    }

    /**
     * A top category added with no sub-categories and no goods, opened with is_one true, lists its
     * own goods, which here are none, so the empty-list row appears.
     */
    @Test
    public void aTopCategoryWithoutSubCategoriesListsItsOwnGoods() throws Exception {
        server.state.mallApi.addType("mat1", "地垫", "", "mat");
        MallListActivity screen = open(MallListActivity.class, new Intent(app, MallListActivity.class)
                .putExtra("type_id", "mat1").putExtra("is_one", true));
        await(() -> texts(list(screen, R.id.swipe_target1), R.id.txt_content).contains("抱歉，没有找到任何商品！"));
    }

    /**
     * Twelve goods are added under the new sub-category "31", so with pages of ten the first
     * answer fills ten rows and the second adds the last two.
     */
    @Test
    public void goodsListPagesByTenAndSaysWhenNothingMatches() throws Exception {
        server.state.mallApi.addType("31", "毛巾", "3", "3");
        for (int i = 0; i < 12; i++) {
            server.state.mallApi.addGoods("31" + i, "31", "1", "毛巾" + i, 10 + i, 0, "条");
        }
        MallListActivity screen = open(MallListActivity.class, new Intent(app, MallListActivity.class).putExtra("type_id", "31"));
        RecyclerView goods = list(screen, R.id.swipe_target1);
        // Eleven items are the ten goods of the first page plus one trailing row.
        await(() -> goods.getAdapter().getItemCount() == 11);
        goods.scrollToPosition(10);
        pass(200);
        // The user drags the end of the list up.
        View layout = screen.findViewById(R.id.swipeToLoadLayout);
        // The drag is sent to the refresh layout as down, two moves and up, 50 ms apart, from its
        // centre to 300 pixels higher; with the list scrolled to its end this asks for the next
        // page.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y - 300, 0));
        // Thirteen items are all twelve goods plus the trailing row, whose no-more view is visible
        // once the last page is in.
        await(() -> goods.getAdapter().getItemCount() == 13);
        goods.scrollToPosition(12);
        pass(200);
        assertEquals(View.VISIBLE, goods.getChildAt(goods.getChildCount() - 1).findViewById(R.id.lay_noMore).getVisibility());

        // With only selectName and no type id, the word becomes the title, and a word matching
        // nothing gives the empty-list row.
        MallListActivity none = open(MallListActivity.class, new Intent(app, MallListActivity.class).putExtra("selectName", "地毯"));
        await(() -> texts(list(none, R.id.swipe_target1), R.id.txt_content).contains("抱歉，没有找到任何商品！"));
        assertEquals("地毯", none.titleBar.mTitleText.getText().toString());
    }
}
