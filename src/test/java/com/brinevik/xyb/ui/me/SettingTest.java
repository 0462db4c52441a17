package com.brinevik.xyb.ui.me;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.standin.ApiServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerRule.start();
    }

    private String versionShown() throws Exception {
        ServerRule.awaitToken();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView version = setting.findViewById(R.id.txt_update);
        ServerRule.await(() -> version.getText().length() > 0);
        return version.getText().toString();
    }

    @Test
    public void settingsTellWhetherANewerVersionIsOut() throws Exception {
        assertEquals("1.0.0(暂无最新版)", versionShown());
        server.state.settingApi.publish("1.1.0", "修复问题", "1", "");
        assertEquals("1.0.0(有新版本1.1.0)", versionShown());
    }
}
