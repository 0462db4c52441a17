/*
 * Runs the shelf toggle on the owner's idle list against the server held in CircleTest.server,
 * using CircleTest's static helpers to log in, send requests, open screens and close them all
 * after each test. The test adds an item by a direct request, opens MyIdleActivity for the user,
 * and clicks the first row's up button twice, checking that the label flips each time. It then
 * deletes the item by another request.
 */
package com.brinevik.xyb.ui.group;

import static com.brinevik.xyb.ui.group.CircleTest.await;
import static com.brinevik.xyb.ui.group.CircleTest.call;
import static com.brinevik.xyb.ui.group.CircleTest.login;
import static com.brinevik.xyb.ui.group.CircleTest.open;
import static com.brinevik.xyb.ui.group.CircleTest.user;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.ui.me.MyIdleActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The owner takes an idle item off the shelf and puts it back (MyIdlePresenter).
 */
@RunWith(RobolectricTestRunner.class)
public class MyIdleTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Set on CircleTest.server, the static field shared with the imported CircleTest helpers.
        CircleTest.server = ServerRule.start();
    }

    @Before
    public void setUp() throws Exception {
        ServerRule.awaitToken();
    }

    @After
    public void tearDown() {
        CircleTest.closeAll();
    }

    /** The list's pull-down header has gone back, as before a user's next tap. */
    private static void settle() {
        // Advances the main looper by one second of fake time, running delayed tasks such as the
        // header sliding back, so the next click is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String upButton(ListView rows) {
        // Builds a fresh view for row 0 instead of reading a shown child, so the label follows the
        // adapter's current data even before layout.
        return ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.txt_up)).getText().toString();
    }

    @Test
    public void anIdleItemGoesOffTheShelfAndBack() throws Exception {
        ServerState.User me = login(user());
        JsonObject idle = new JsonObject();
        idle.addProperty("title", "九成新烘干机");
        idle.addProperty("price", "1200");
        idle.addProperty("province", "北京市");
        // Adds one item directly on the server, so this new user's list starts with exactly it.
        call(false, "xyb/xybIdle/add", idle, AddOkEntity.class);

        MyIdleActivity mine = open(MyIdleActivity.class, new Intent().putExtra("user_id", me.id).putExtra("title", "我的闲置"));
        ListView rows = mine.findViewById(R.id.swipe_target);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        await(() -> "下架".equals(upButton(rows)));
        settle();
        // Clicks a freshly built view, not one inside the ListView, which relies on the adapter
        // setting the click listener while building the row.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.txt_up).performClick();
        await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> "上架".equals(upButton(rows)));
        settle();
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.txt_up).performClick();
        await(() -> "下架".equals(upButton(rows)));

        // The item goes again, leaving the idle lists as they were for other tests.
        JsonObject del = new JsonObject();
        // The id is read from the adapter's item, since the add response is not kept.
        del.addProperty("idleId", ((EquipmentTransferEntity) rows.getAdapter().getItem(0)).getId());
        call(false, "xyb/xybIdle/del", del, AddOkEntity.class);
    }
}
