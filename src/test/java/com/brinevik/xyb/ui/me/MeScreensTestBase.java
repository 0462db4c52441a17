package com.brinevik.xyb.ui.me;

import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.standin.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

/** What the me tab, my lists, my records and user centre tests share: the stand-in and the screens they open through MeScreens. */
public abstract class MeScreensTestBase {
    static ApiServer server;
    MeScreens screens;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerRule.start();
    }

    @Before
    public void setUp() throws Exception {
        ServerRule.awaitToken();
        screens = new MeScreens(server);
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }
}
