/*
 * Robolectric tests open MainActivity on its mall tab and check the head row, the goods-group rows
 * with their paging and refresh, the sale countdown and popup, and the top-bar buttons with and
 * without a login. mallTab is the shared entry: it waits until at least one group row follows the
 * head, then lets the layout settle. row, shown and groups find texts by walking the view tree of
 * a row that has been scrolled into view, because groups and head tiles sit in nested lists and
 * grids that texts cannot reach. Tests that need other data change the server state before calling
 * mallTab, and the sale test puts its changes back in a finally block.
 */
package com.brinevik.xyb.ui.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.login.LoginActivity;
import com.brinevik.xyb.ui.shopping.MyOrderActivity;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The mall home tab (MainActivity tab 1): head, goods groups page by page, popup, the top bar,
 * and the category tree its last category entry opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MallHomeTest extends MallTestBase {

    /**
     * Tab index 1 selects the mall tab; more than one item means at least one group has come after
     * the head row at position 0, and the half second lets the refresh layout finish its delayed
     * steps.
     */
    private MainActivity mallTab() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class).putExtra("tab_index", 1));
        await(() -> list(main, R.id.swipe_target).getAdapter().getItemCount() > 1);
        pass(500);
        return main;
    }

    /** The list's row at that position, scrolled into view. */
    private static View row(RecyclerView list, int position) throws Exception {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the list is scrolled there and given time to lay out first; a position that still has no
        // view would throw a NullPointerException here.
        list.scrollToPosition(position);
        pass(200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of every shown view with that id under the view. */
    private static List<String> shown(View view, int id) {
        List<String> found = new ArrayList<>();
        // The walk is depth first, so texts come in view order; views with the id that are hidden
        // or are not TextViews are left out.
        if (view.getId() == id && view instanceof TextView && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(shown(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }

    /** The names of the goods groups in the list. */
    private static List<String> groups(RecyclerView list) throws Exception {
        List<String> names = new ArrayList<>();
        // Starts at 1 to skip the head row; each row is scrolled to in turn and read at once,
        // since scrolling further may recycle it, and the trailing no-more row has no group name
        // and adds nothing.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            names.addAll(shown(row(list, i), R.id.mall_group_name));
        }
        return names;
    }

    private static void drag(RecyclerView list) {
        // A quick upward drag of 150 pixels on the list itself, from y 300 to y 150 in two 20 ms
        // steps, used to ask for the next page once the last row is in view.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 150, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 150, 0));
    }

    /**
     * The head row holds category tiles and word labels, and row 1 is the first goods group;
     * clicking a goods, a tile and a word each starts the screen checked below.
     */
    @Test
    public void mallTabShowsCategoriesWordsAndGoodsGroupsThatOpenTheirScreens() throws Exception {
        MainActivity main = mallTab();
        RecyclerView list = list(main, R.id.swipe_target);
        View head = row(list, 0);
        assertTrue(shown(head, R.id.item_mall_top_group_text).containsAll(Arrays.asList("洗涤用品", "洗衣设备")));
        assertEquals(Arrays.asList("洗衣液", "烘干机"), shown(head, R.id.item_mall_top_text));
        View first = row(list, 1);
        assertEquals(Arrays.asList("洗涤用品"), shown(first, R.id.mall_group_name));
        assertEquals(Arrays.asList("浓缩洗衣液 2kg", "护色洗衣液 1kg", "衣物柔顺剂 1L"), shown(first, R.id.item_mall_list_name));

        ((RecyclerView) first.findViewById(R.id.mall_group_goods)).getChildAt(1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewMallInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("goodsId"));
        // The head is looked up again after row 1 was scrolled to, so the views clicked belong to
        // the current layout.
        head = row(list, 0);
        AdapterView<?> types = head.findViewById(R.id.mall_head_types);
        // performItemClick calls the grid's item click listener directly; the first tile is a top
        // category, so is_one comes out true.
        types.performItemClick(types.getChildAt(0), 0, 0);
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(MallListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type_id"));
        assertTrue(next.getBooleanExtra("is_one", false));
        AdapterView<?> words = head.findViewById(R.id.mall_head_labels);
        // The second word label opens the goods list searched by that word.
        words.performItemClick(words.getChildAt(1), 1, 1);
        assertEquals("烘干机", shadowOf(main).getNextStartedActivity().getStringExtra("selectName"));
    }

    /**
     * The tree categories are added before the tab opens, because the head and the tree screen
     * read the categories when they load.
     */
    @Test
    public void theLastCategoryEntryOpensTheTreeWhoseSubCategoriesOpenTheirGoods() throws Exception {
        server.state.mallApi.addType("tree1", "熨烫设备", "", "tree");
        server.state.mallApi.addType("tree11", "蒸汽熨斗", "tree1", "tree");
        server.state.mallApi.addType("tree12", "烫台", "tree1", "tree");
        server.state.mallApi.addType("tree2", "包装耗材", "", "tree");
        MainActivity main = mallTab();
        AdapterView<?> types = row(list(main, R.id.swipe_target), 0).findViewById(R.id.mall_head_types);
        // The last tile of the head grid is the "分类" entry; the tree screen is expected to have
        // one tab per top category, which is the number of tiles before that entry.
        int last = types.getAdapter().getCount() - 1;
        assertEquals(Arrays.asList("分类"), shown(types.getChildAt(last), R.id.item_mall_top_group_text));
        types.performItemClick(types.getChildAt(last), last, last);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassifyActivity.class.getName(), next.getComponent().getClassName());

        ClassifyActivity tree = open(ClassifyActivity.class, next);
        TabLayout tabs = tree.findViewById(R.id.classify_tb);
        RecyclerView sub = list(tree, R.id.classify_types);
        await(() -> tabs.getTabCount() == last);
        // The first tab's sub-categories show without any selection.
        assertEquals(Arrays.asList("洗衣液", "柔顺剂"), texts(sub, R.id.item_mall_type_name));
        // The two added top categories are the last two tabs: last - 2 is the one with two
        // sub-categories, last - 1 the one without any.
        tabs.getTabAt(last - 2).select();
        await(() -> texts(sub, R.id.item_mall_type_name).equals(Arrays.asList("蒸汽熨斗", "烫台")));
        sub.getChildAt(1).performClick();
        next = shadowOf(tree).getNextStartedActivity();
        assertEquals(MallListActivity.class.getName(), next.getComponent().getClassName());
        // type_id carries the picked sub-category's own id.
        assertEquals("tree12", next.getStringExtra("type_id"));
        // A category with no sub-categories shows none.
        tabs.getTabAt(last - 1).select();
        await(() -> sub.getChildCount() == 0);
    }

    /**
     * Six groups with one goods each are added; all is read from the server's goodsTypeCount, so
     * the counts hold however many groups already exist.
     */
    @Test
    public void groupsComePageByPageUntilAllAreThereAndARefreshStartsAgain() throws Exception {
        for (int i = 1; i <= 6; i++) {
            server.state.mallApi.addType("home" + i, "分组" + i, "", "home");
            server.state.mallApi.addGoods("homegoods" + i, "home" + i, "1", "商品" + i, 9.9, 0, "件");
        }
        int all = call("mall/index", new JsonObject()).get("goodsTypeCount").getAsInt();
        MainActivity main = mallTab();
        RecyclerView list = list(main, R.id.swipe_target);
        // One page of groups, and no "no more" row yet.
        assertEquals(1 + 5, list.getAdapter().getItemCount());
        list.scrollToPosition(5);
        pass(200);
        drag(list);
        // After the drag the test waits until every group is in; more than one page may load on
        // the way, and the >= also accepts the trailing row.
        await(() -> list.getAdapter().getItemCount() >= 1 + all);
        pass(500);
        List<String> names = groups(list);
        assertEquals(all, names.size());
        // Comparing against a set catches a group that shows twice, for example from a page loaded
        // twice.
        assertEquals(all, new HashSet<>(names).size());
        assertTrue(names.containsAll(Arrays.asList("洗涤用品", "洗衣设备", "分组1", "分组6")));
        // Position all + 1, the row after the last group, is the no-more row.
        assertEquals(Arrays.asList(main.getString(R.string.mall_no_more)), shown(row(list, all + 1), R.id.txt_content));

        // A new group shows after a refresh, which loads the first page again.
        server.state.mallApi.addType("home7", "分组7", "", "home");
        server.state.mallApi.addGoods("homegoods7", "home7", "1", "商品7", 9.9, 0, "件");
        ((SwipeToLoadLayout) main.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        await(() -> list.getAdapter().getItemCount() == 1 + 5);
        assertEquals(all + 1, call("mall/index", new JsonObject()).get("goodsTypeCount").getAsInt());
    }

    /** The mall popup, if it is showing. */
    private static Dialog popup() {
        // The popup is found by its image view, so other dialogs are ignored; getShownDialogs can
        // list dialogs that have since been dismissed, hence the isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.dialog_h5_img) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Without a sale the head's special block is gone and no popup shows; the first screen is
     * finished before the server state changes.
     */
    @Test
    public void saleCountsDownAndThePopupShowsOnlyWhenThereIsOne() throws Exception {
        MainActivity main = mallTab();
        assertNull(popup());
        assertEquals(View.GONE, row(list(main, R.id.swipe_target), 0).findViewById(R.id.mall_head_special).getVisibility());
        main.finish();

        long now = System.currentTimeMillis();
        // The sale began a minute ago and ends in an hour, so the countdown reads about 59 or 60
        // minutes; goods "4" and "5" are its goods.
        server.state.mallApi.setSpecial("限时抢购", now - 60000, now + 3600 * 1000L, "4", "5");
        server.state.mallApi.setMallPopup("http://media-bucket.example/mall/pop.png", "会员日", "2", "http://www.app-site.example/web/vip.html");
        try {
            MainActivity again = mallTab();
            // The popup is its own answer, apart from the list's.
            await(() -> popup() != null);
            Dialog popup = popup();
            assertNotNull(popup);
            popup.dismiss();
            View head = row(list(again, R.id.swipe_target), 0);
            assertEquals(Arrays.asList("限时抢购"), shown(head, R.id.mall_special_name));
            assertEquals(Arrays.asList("商用滚筒洗衣机 15kg", "商用烘干机 15kg"), shown(head, R.id.item_mall_list_name));
            TextView left = head.findViewById(R.id.mall_special_time);
            String before = left.getText().toString();
            // The text starts with 00:59 or 01:00 depending on whether a second passed since now
            // was taken; the message argument shows the actual text when the check fails.
            assertTrue(before, before.startsWith("距结束 00:59:") || before.startsWith("距结束 01:00:"));
            pass(2000);
            // After two seconds the text compares lower as a string, because the digits have fixed
            // width and count down.
            assertTrue(left.getText().toString().compareTo(before) < 0);
        } finally {
            // No sale and no popup for the mall screens of the tests that follow.
            server.state.mallApi.setSpecial("限时抢购", now - 7200 * 1000L, now - 60000, "4");
            server.state.mallApi.setMallPopup("", "", "", "");
        }
    }

    @Test
    public void cartMoreAndCustomerServiceWantALogin() throws Exception {
        MainActivity main = mallTab();
        main.findViewById(R.id.mall_edittext_cart).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.to_customer).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Search needs none.
        main.findViewById(R.id.mall_edittext_search).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(NewSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(1, search.getIntExtra("getType", 0));

        // After the login on the same screen the cart opens tab 2, customer service opens
        // BackActivity with type 2, and the more button shows a PopupWindow whose order entry
        // opens MyOrderActivity.
        login("13800138952");
        main.findViewById(R.id.mall_edittext_cart).performClick();
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("tab_index", 0));
        main.findViewById(R.id.to_customer).performClick();
        Intent customer = shadowOf(main).getNextStartedActivity();
        assertEquals(BackActivity.class.getName(), customer.getComponent().getClassName());
        assertEquals(2, customer.getIntExtra("type", 0));
        main.findViewById(R.id.more_img).performClick();
        View menu = shadowOf(app).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.order).performClick();
        assertEquals(MyOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
