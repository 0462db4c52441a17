package com.brinevik.xyb.ui.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.standin.ApiServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private static ApiServer server;
    private final List<ActivityController<SettingActivity>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerRule.start();
    }

    /** The settings once the latest version is in; its update row shows what that tells. */
    private SettingActivity settingShowing(String versionShown) throws Exception {
        ServerRule.awaitToken();
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        opened.add(controller);
        SettingActivity setting = controller.get();
        TextView version = setting.findViewById(R.id.txt_update);
        ServerRule.await(() -> version.getText().length() > 0);
        assertEquals(versionShown, version.getText().toString());
        return setting;
    }

    /** Leaves the settings as a user does: they take every String posted on EventBus as a new phone number. */
    @After
    public void tearDown() {
        for (ActivityController<SettingActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void settingsTellWhetherANewerVersionIsOutAndTheUpdateRowOpensTheStoreForIt() throws Exception {
        SettingActivity setting = settingShowing("1.0.0(暂无最新版)");
        setting.findViewById(R.id.re_update).performClick();
        assertEquals("已经是最新版本了！", ShadowToast.getTextOfLatestToast());

        server.state.settingApi.publish("1.1.0", "修复问题", "1", "");
        try {
            setting = settingShowing("1.0.0(有新版本1.1.0)");
            setting.findViewById(R.id.re_update).performClick();
            Intent store = shadowOf(setting).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.brinevik.xyb", store.getDataString());
        } finally {
            // the tests after this one find the version the server started with
            server.state.settingApi.publish("1.0.0", "首个版本", "1", "");
        }
    }
}
