/*
 * Opens MainActivity on the me tab (tab_index 4) and checks its profile, its grid of entries and
 * the daily sign-in, for users logged in through MeScreens. Grid entries are found by label
 * through the adapter's MeFragmenItemEntity items, so the tests do not depend on fixed positions.
 * Server flags such as the reviewer role are changed between loads to see the grid rebuilt.
 */
package com.brinevik.xyb.ui.me;

import static com.brinevik.xyb.ui.me.MeScreens.awaitStarted;
import static com.brinevik.xyb.ui.me.MeScreens.clickItem;
import static com.brinevik.xyb.ui.me.MeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.entity.MeFragmenItemEntity;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends MeScreensTestBase {
    private MainActivity meTab() throws Exception {
        MainActivity main = screens.open(MainActivity.class,
                new Intent(XYBApplication.getInstance(), MainActivity.class).putExtra("tab_index", 4));
        // The null check comes first because the name view may not exist yet, and text() would
        // fail on a missing view.
        MeScreens.await(() -> main.findViewById(R.id.txt_name) != null
                && text(main, R.id.txt_name).length() > 0);
        return main;
    }

    /**
     * Returns the index of the entry with that label, or -1 when the grid lacks it.
     */
    private static int position(GridView grid, String label) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (label.equals(((MeFragmenItemEntity) grid.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void meTabShowsTheProfileAndOpensMyCollections() throws Exception {
        ServerState.User user = screens.login("13732000001");
        MainActivity main = meTab();
        assertEquals(user.nickName, text(main, R.id.txt_name));
        assertEquals("成长值：0", text(main, R.id.txt_growthValue));

        GridView grid = main.findViewById(R.id.fragment_gridview_my);
        clickItem(grid, position(grid, "我的收藏"));
        Intent started = awaitStarted(main);
        assertEquals(NewCollectActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("我的收藏", started.getStringExtra("title"));

        // the review entry shows for reviewers only, before 设置
        assertEquals(-1, position(grid, "求助审核"));
        // Marks the user as a reviewer on the server. The grid changes only after the refresh that
        // is started below, once the layout is at rest.
        server.state.meApi.setReviewer(user, true);
        SwipeToLoadLayout refresh = main.findViewById(R.id.swipeToLoadLayout);
        ServerRule.awaitAtRest(refresh);
        refresh.setRefreshing(true);
        MeScreens.await(() -> position(grid, "求助审核") != -1);
        // The review entry sits second from last: with n entries it is at n - 2, just before the
        // final one.
        assertEquals(grid.getAdapter().getCount() - 2, position(grid, "求助审核"));
        clickItem(grid, position(grid, "求助审核"));
        assertEquals(PostCheckActivity.class.getName(), awaitStarted(main).getComponent().getClassName());
    }

    @Test
    public void signingInOnTheMeTabIsDoneOnceADay() throws Exception {
        ServerState.User user = screens.login("13732000002");
        MainActivity main = meTab();
        TextView sign = main.findViewById(R.id.sign_btn);
        assertTrue(sign.isEnabled());
        sign.performClick();
        // The button turns disabled once the sign-in goes through, and the server's own record is
        // checked as well.
        MeScreens.await(() -> !sign.isEnabled());
        assertEquals("已签到", sign.getText().toString());
        assertTrue(server.state.memberApi.signedToday(user));

        // the next visit shows the day's sign-in as done
        MainActivity again = meTab();
        // A second MainActivity loads its state afresh, and its button still ends up disabled for
        // the day.
        MeScreens.await(() -> !((TextView) again.findViewById(R.id.sign_btn)).isEnabled());
        assertFalse(((TextView) again.findViewById(R.id.sign_btn)).isEnabled());
    }
}
