/*
 * Checks how the campaign web page is reached and what it does with the links the page emits. An
 * advert bean with jump type 2 goes through AppUtils.toAdv to start NewWebActivity, which loads
 * the advert URL with the user id, session random key, token and isapp=1 appended; an H5_CODE
 * extra instead makes the page ask the server for its title and URL. The page's WebViewClient
 * turns goodsid:, jumpxyt: and login: URLs into app screens, and a WeChat share answer either
 * toasts a cancel or runs the page's share-success script.
 */
package com.brinevik.xyb.web;

import static com.brinevik.xyb.ThirdPartyInput.weChatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.TokenEnData;
import com.brinevik.xyb.ui.mall.MallShopListActivity;
import com.brinevik.xyb.ui.mall.MallTestBase;
import com.brinevik.xyb.ui.mall.NewMallInfoActivity;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.textview.X5WebView1;
import com.brinevik.xyb.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The campaign page: opened by an advert or a home-page icon code, and its links into the app. */
@RunWith(RobolectricTestRunner.class)
public class NewWebActivityTest extends MallTestBase {

    private static WebView web(NewWebActivity page) {
        // The X5WebView1's getView is cast to a platform WebView so Robolectric's shadow can read
        // its URL and client.
        return (WebView) ((X5WebView1) page.findViewById(R.id.web_view)).getView();
    }

    @Test
    public void advertPageLoadsWithTheUserAndLeadsIntoTheMall() throws Exception {
        login("13800138901");
        HttpDialogBean adv = new HttpDialogBean();
        adv.setJumpType("2");
        adv.setJumpTo("http://www.app-site.example/web/act.html");
        adv.setTitle("双十一");
        adv.setShareType("0");
        AppUtils.toAdv(app, adv);
        // toAdv is called with the application, so the started intent is read from the app's
        // shadow rather than an activity's.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NewWebActivity.class.getName(), intent.getComponent().getClassName());
        NewWebActivity page = open(NewWebActivity.class, intent);
        assertEquals("双十一", page.titleBar.mTitleText.getText().toString());
        TokenEnData token = app.getTokenEntity().getData();
        // The query is appended in a fixed order, userId, randomkey, token, isapp=1, so the whole
        // string is compared.
        assertEquals("http://www.app-site.example/web/act.html?userId=" + app.getUserId_2() + "&randomkey=" + token.getRandomKey()
                + "&token=" + token.getToken() + "&isapp=1", web(page).getUrl());

        WebViewClient client = shadowOf(web(page)).getWebViewClient();
        // goodsid:3 opens the goods detail with goodsId "3"; the client returns true so the
        // WebView itself does not load the URL.
        assertTrue(client.shouldOverrideUrlLoading(web(page), "goodsid:3"));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(NewMallInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("goodsId"));
        // jumpxyt: carries a JSON object; range 2 with jumpTo 1 opens the shop list with type_id
        // "1".
        assertTrue(client.shouldOverrideUrlLoading(web(page), "jumpxyt:{\"range\":\"2\",\"jumpTo\":\"1\"}"));
        next = shadowOf(page).getNextStartedActivity();
        assertEquals(MallShopListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type_id"));
    }

    @Test
    public void aShareWeChatConfirmsIsCountedOnThePage() throws Exception {
        // No login in this test; the share answer is handled without a user.
        HttpDialogBean adv = new HttpDialogBean();
        adv.setJumpType("2");
        adv.setJumpTo("http://www.app-site.example/web/share.html");
        adv.setTitle("分享有礼");
        AppUtils.toAdv(app, adv);
        NewWebActivity page = open(NewWebActivity.class, shadowOf(app).getNextStartedActivity());
        // Kept to show that a cancelled share leaves the page on the URL it had.
        String loaded = web(page).getUrl();
        SendMessageToWX.Resp answer = new SendMessageToWX.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        weChatAnswers(WXEntryActivity.class, answer);
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
        assertEquals(loaded, web(page).getUrl());
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        weChatAnswers(WXEntryActivity.class, answer);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // A confirmed share runs the page's vueData.p_shareSuccess script, which the shadow
        // reports as the last loaded URL.
        assertEquals("javascript:vueData.p_shareSuccess()", web(page).getUrl());
    }

    @Test
    public void iconCodeAsksTheServerForItsPage() throws Exception {
        // Only the code is passed; the title and URL arrive from the server, hence the wait.
        NewWebActivity page = open(NewWebActivity.class, new Intent(app, NewWebActivity.class).putExtra(NewWebActivity.H5_CODE, "store"));
        await(() -> "商城活动".equals(page.titleBar.mTitleText.getText().toString()));
        assertTrue(web(page).getUrl().startsWith("http://www.app-site.example/web/store/index.html?userId="));
        // A guest asked to log in by the page is sent to the login screen.
        assertTrue(shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), "login:1"));
        // login:1 sends a guest to the login screen; only the class name suffix is checked.
        assertTrue(shadowOf(page).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
    }
}
