package com.brinevik.xyb.ui.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The settings, opened through MeScreens, which leaves them at the end: they take every String posted on EventBus as a new phone number. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends MeScreensTestBase {

    /** The settings once the latest version is in; its update row shows what that tells. */
    private SettingActivity settingShowing(String versionShown) throws Exception {
        SettingActivity setting = screens.open(SettingActivity.class);
        TextView version = setting.findViewById(R.id.txt_update);
        ServerRule.await(() -> version.getText().length() > 0);
        assertEquals(versionShown, version.getText().toString());
        return setting;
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
