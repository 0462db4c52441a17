/*
 * Drives the super-member screens under Robolectric against the server state inherited from
 * MallTestBase: the hub list, the one-to-one teacher page, the marketing plan list, the member web
 * page and the recharge flow. Each test logs in its own mobile number through member(), which also
 * sets that user's isVip flag on the server record, so the screens see a member (1) or a
 * non-member (0). The helpers find the showing dialog that owns a view, bind a list row by
 * scrolling to it, and pop the next started intent to check its target and url extra. Server state
 * is changed behind the app through svip(), and the one change that later tests would notice, a
 * teacher's online flag, is put back in a finally block.
 */
package com.brinevik.xyb.ui.svip;

import static com.brinevik.xyb.ThirdPartyInput.weChatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RadioButton;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.entity.TokenEnData;
import com.brinevik.xyb.standin.MemberApi;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.standin.SvipApi;
import com.brinevik.xyb.ui.common.photochoose.photoview.PhotoPreviewActivity;
import com.brinevik.xyb.ui.mall.MallTestBase;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.brinevik.xyb.view.web.X5WebView;
import com.brinevik.xyb.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import io.rong.imkit.ConversationActivity;

/** The super-member services: the hub, one-to-one answers, marketing plans, the member page. */
@RunWith(RobolectricTestRunner.class)
public class SvipTest extends MallTestBase {

    /**
     * Used both ways: to read what the app changed on the server (subscriptions) and to change
     * server state the app only sees on its next request (online flags, ended questions, new
     * campaigns).
     */
    private SvipApi svip() {
        return server.state.svipApi;
    }

    /**
     * The record is looked up after login(), so it exists by then; isVip is written onto it
     * afterwards, so the flag governs answers to requests made after this call.
     */
    private ServerState.User member(String mobile, int isVip) {
        login(mobile);
        ServerState.User user = server.state.userByMobile(mobile);
        user.isVip = isVip;
        return user;
    }

    /** The showing dialog that holds the view, or null. */
    private static Dialog dialog(int id) {
        // getShownDialogs lists dialogs that have been shown, which can include ones since
        // dismissed, so isShowing picks one that is up now; when several showing dialogs hold the
        // view, the first listed wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static View row(RecyclerView list, int position) throws Exception {
        // RecyclerView binds only rows near the viewport, so the row is scrolled to and given 200
        // ms to lay out; without that, findViewHolderForAdapterPosition can return null for a far
        // position and the itemView access throws.
        list.scrollToPosition(position);
        pass(200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String started(Activity from, Class<?> type) {
        // getNextStartedActivity removes the intent from the queue, so each call checks the next
        // start in order; the returned url extra is null for screens started without one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }

    private static WebView web(WebActivity page) {
        // The X5WebView's getView is cast to a platform WebView so Robolectric's shadow can read
        // its loaded URL and installed WebViewClient.
        return (WebView) ((X5WebView) page.findViewById(R.id.web_view)).getView();
    }

    @Test
    public void hubOpensTheServicesAndTheMembershipOffer() throws Exception {
        SvipActivity hub = open(SvipActivity.class, new Intent(app, SvipActivity.class));
        RecyclerView list = list(hub, R.id.swipe_target);
        // One head row plus eight service rows; rows 1 to 4 are clicked below and row 0 is the
        // head.
        assertEquals(1 + 8, list.getAdapter().getItemCount());
        // Row 3 opens the one-to-one page and row 4 the plans page; each started() call pops its
        // intent, so the next check sees only the next start.
        row(list, 3).performClick();
        started(hub, OneToOneActivity.class);
        row(list, 4).performClick();
        started(hub, MarketingActivity.class);
        row(list, 2).performClick();
        // The rights page URL carries the session's random key, then its token, then isApp=1, so
        // the expected string is rebuilt from the app's current token entity.
        TokenEnData token = app.getTokenEntity().getData();
        assertEquals("https://www.member-site.example/web/member/treatment/dist/index.html?randomkey=" + token.getRandomKey()
                + "&token=" + token.getToken() + "&isApp=1", started(hub, WebActivity.class));

        // Row 1 starts nothing itself: it shows the membership offer dialog, and only that
        // dialog's button starts the pay page.
        row(list, 1).performClick();
        dialog(R.id.dialog_svip_open).findViewById(R.id.dialog_svip_open).performClick();
        // Only the path suffix is checked, so the host of the pay page is not fixed by this test.
        assertTrue(started(hub, WebActivity.class).endsWith("/web/member/pay/dist/index.html"));
        // The head's button shows the services as a grid.
        row(list, 0).findViewById(R.id.txt_open).performClick();
        // The list stays the same RecyclerView after the switch, only its layout manager changes;
        // row 1 is then expected to carry the lay_function cell view.
        pass(200);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        assertNotNull(row(list, 1).findViewById(R.id.lay_function));
    }

    @Test
    public void memberAsksATeacherOnceConfirmedThenChatsWithHimStraightAway() throws Exception {
        // A member, so asking goes through the confirmation dialog rather than the membership
        // offer.
        ServerState.User user = member("13800138961", 1);
        OneToOneActivity page = open(OneToOneActivity.class, new Intent(app, OneToOneActivity.class));
        RecyclerView list = list(page, R.id.swipe_target);
        // The count exceeds one only once teacher rows have arrived; the extra 300 ms lets them
        // bind before texts() reads them.
        await(() -> list.getAdapter().getItemCount() > 1);
        pass(300);
        // Only the teachers online are listed.
        assertEquals(Arrays.asList("王老师", "李老师"), texts(list, R.id.one_top_name));
        assertEquals(Arrays.asList("已解答0次", "已解答0次"), texts(list, R.id.one_top_answer));
        assertEquals(Arrays.asList("好评率98%", "好评率95%"), texts(list, R.id.one_top_praise));

        // Child 2 is the second teacher row after the head, the teacher whose chat id is asserted
        // below as 900002.
        list.getChildAt(2).findViewById(R.id.one_top_ask).performClick();
        await(() -> dialog(R.id.dialog_remind_ensure) != null);
        // Nothing starts before the confirmation is pressed, so the question is only sent on
        // confirm.
        assertNull(shadowOf(page).getNextStartedActivity());
        dialog(R.id.dialog_remind_ensure).findViewById(R.id.dialog_remind_ensure).performClick();
        // peek leaves the intent queued so the next line can pop and check it.
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("900002", chat.getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
        assertEquals("李老师", chat.getStringExtra(ConversationActivity.EXTRA_TITLE));

        // The question is open: the chat opens at once, and no second question is counted.
        list.getChildAt(2).findViewById(R.id.one_top_ask).performClick();
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("900002", shadowOf(page).getNextStartedActivity().getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
        assertEquals(Arrays.asList("0", "1"), Arrays.asList(teacherCount(0), teacherCount(1)));
        // Once the teacher ends it, asking again wants a new question.
        svip().endQuestion("900002", user.id);
        list.getChildAt(2).findViewById(R.id.one_top_ask).performClick();
        await(() -> dialog(R.id.dialog_remind_ensure) != null);
    }

    private static String teacherCount(int i) throws Exception {
        // Reads meetCount straight from the server's vip/seek/list answer by list position,
        // bypassing the screen.
        return call("vip/seek/list", new JsonObject()).getAsJsonArray("list").get(i).getAsJsonObject()
                .get("meetCount").getAsString();
    }

    @Test
    public void nonMembersAreOfferedMembershipAndARefusedQuestionIsShown() throws Exception {
        // A non-member, so a tap on ask should lead to the membership offer.
        member("13800138962", 0);
        OneToOneActivity page = open(OneToOneActivity.class, new Intent(app, OneToOneActivity.class));
        RecyclerView list = list(page, R.id.swipe_target);
        await(() -> list.getAdapter().getItemCount() > 1);
        pass(300);
        // Child 1 is the first teacher row; the offer dialog is checked without any wait, so the
        // non-member case is decided on the device with no request.
        list.getChildAt(1).findViewById(R.id.one_top_ask).performClick();
        Dialog offer = dialog(R.id.dialog_svip_open);
        assertNotNull(offer);
        offer.findViewById(R.id.dialog_svip_open).performClick();
        assertTrue(started(page, WebActivity.class).endsWith("/web/member/pay/dist/index.html"));

        // A second user, a member, on a fresh page, so nothing from the first page carries over.
        member("13800138963", 1);
        OneToOneActivity again = open(OneToOneActivity.class, new Intent(app, OneToOneActivity.class));
        RecyclerView rows = list(again, R.id.swipe_target);
        await(() -> rows.getAdapter().getItemCount() > 1);
        pass(300);
        // Taken offline after the list has loaded, so the row is still shown and the refusal can
        // only come from the server when the question is sent.
        svip().setOnline("900001", false);
        try {
            rows.getChildAt(1).findViewById(R.id.one_top_ask).performClick();
            await(() -> dialog(R.id.dialog_remind_ensure) != null);
            dialog(R.id.dialog_remind_ensure).findViewById(R.id.dialog_remind_ensure).performClick();
            // The refusal is the 老师不在线 toast, and no chat is started.
            await(() -> "老师不在线".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(again).getNextStartedActivity());
        } finally {
            // Restored so later tests that list teachers still see 900001 online.
            svip().setOnline("900001", true);
        }
    }

    @Test
    public void memberSubscribesToThePlansAndOpensOne() throws Exception {
        ServerState.User user = member("13800138964", 1);
        // Dated ahead of the others so it is the first row shown, as asserted below; its id is
        // kept to match the campaignId in the opened URL.
        long latest = svip().addCampaign("http://media-bucket.example/plan/9.jpg", "2030-01-07");
        MarketingActivity page = open(MarketingActivity.class, new Intent(app, MarketingActivity.class));
        RecyclerView list = list(page, R.id.swipe_target);
        await(() -> list.getAdapter().getItemCount() > 1);
        pass(500);
        assertEquals("2030-01-07", texts(list, R.id.txt_time).get(0));
        // 2030-01-07 falls on a Monday, shown in the week label as 星期一.
        assertEquals("星期一", texts(list, R.id.txt_week).get(0));
        // The button reads 营销订阅 while the user is not subscribed and 取消订阅 while subscribed.
        assertEquals("营销订阅", text(page, R.id.txt_remind));

        page.findViewById(R.id.txt_remind).performClick();
        await(() -> "取消订阅".equals(text(page, R.id.txt_remind)));
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        // The toast alone is not trusted: the server record must show the subscription too, and
        // lose it after the second tap.
        assertTrue(svip().isSubscribed(user.id));
        page.findViewById(R.id.txt_remind).performClick();
        await(() -> "营销订阅".equals(text(page, R.id.txt_remind)));
        assertEquals("已取消订阅", ShadowToast.getTextOfLatestToast());
        assertFalse(svip().isSubscribed(user.id));

        // Child 1 is the first plan row, the campaign just added, so the URL ends with its id.
        list.getChildAt(1).performClick();
        TokenEnData token = app.getTokenEntity().getData();
        assertEquals("https://www.member-plan.example/web/member/plan/dist/index.html?randomkey=" + token.getRandomKey()
                + "&token=" + token.getToken() + "&campaignId=" + latest, started(page, WebActivity.class));
    }

    @Test
    public void plansComeTenAPageAndNonMembersCannotSubscribe() throws Exception {
        // A non-member, for the subscribe refusal at the end.
        ServerState.User user = member("13800138965", 0);
        // Twelve campaigns, i = 10 to 21, so with any already present there are more than ten and
        // a second page exists.
        for (int i = 10; i < 22; i++) {
            svip().addCampaign("http://media-bucket.example/plan/" + i + ".jpg", "2029-02-" + i);
        }
        // The total is read from the server so the expected count after paging holds whatever
        // other tests added: with 13 campaigns it is 1 + 13 = 14, with 25 it is 1 + 20 = 21.
        int all = call("vip/campaign/list", new JsonObject()).get("count").getAsInt();
        MarketingActivity page = open(MarketingActivity.class, new Intent(app, MarketingActivity.class));
        RecyclerView list = list(page, R.id.swipe_target);
        await(() -> list.getAdapter().getItemCount() > 1);
        // The first page holds exactly ten plans plus the head row.
        assertEquals(1 + 10, list.getAdapter().getItemCount());
        // A load asked for before the first page's refresh is over is dropped.
        ServerRule.awaitAtRest(page.findViewById(R.id.swipeToLoadLayout));
        ((SwipeToLoadLayout) page.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        // One load-more was triggered, so at most two pages of ten are listed.
        await(() -> list.getAdapter().getItemCount() == 1 + Math.min(all, 20));

        // For a non-member the button only shows the offer dialog; the 300 ms pause gives any
        // request time to reach the server before checking nothing was subscribed.
        page.findViewById(R.id.txt_remind).performClick();
        assertNotNull(dialog(R.id.dialog_svip_open));
        pass(300);
        assertFalse(svip().isSubscribed(user.id));
        assertEquals("营销订阅", text(page, R.id.txt_remind));
    }

    @Test
    public void memberPageLeadsToRechargeItsPayWayAndTheRescueDesk() throws Exception {
        member("13800138966", 0);
        // The title and url extras alone decide what the page shows, as the next two assertions
        // check.
        WebActivity page = open(WebActivity.class, new Intent(app, WebActivity.class)
                .putExtra("title", "开通衣通会员").putExtra("url", "http://www.member-shop.example/web/member/pay/dist/index.html"));
        assertEquals("开通衣通会员", page.titleBar.mTitleText.getText().toString());
        assertEquals("http://www.member-shop.example/web/member/pay/dist/index.html", web(page).getUrl());
        // URL schemes the page emits are handled by this client instead of loading: contact: opens
        // a chat, picsxyt: a photo preview, pay: the recharge screen.
        WebViewClient client = shadowOf(web(page)).getWebViewClient();
        client.shouldOverrideUrlLoading(web(page), "contact:1");
        Intent chat = shadowOf(page).getNextStartedActivity();
        // The chat target is the fixed id 8888888, not anything taken from the contact: URL.
        assertEquals("8888888", chat.getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
        // The picsxyt payload is the comma-separated photo URLs, then the xyt: separator, then the
        // index to open at: here two photos and position 1, the second.
        assertTrue(client.shouldOverrideUrlLoading(web(page), "picsxyt:http://a.example/1.jpg,http://a.example/2.jpgxyt:1"));
        Intent pics = shadowOf(page).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), pics.getComponent().getClassName());
        assertEquals(Arrays.asList("http://a.example/1.jpg", "http://a.example/2.jpg"), pics.getStringArrayListExtra("photos_path"));
        assertEquals(1, pics.getIntExtra("position", 0));

        client.shouldOverrideUrlLoading(web(page), "pay:1");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        // The popped intent is reused to open the recharge screen as the app would.
        PayActivity recharge = open(PayActivity.class, next);
        ((EditText) recharge.findViewById(R.id.ed_money_view)).setText("30");
        // Confirming the typed 30 leads on to choosing the pay way.
        recharge.findViewById(R.id.confirm_btn).performClick();
        next = shadowOf(recharge).getNextStartedActivity();
        assertEquals(PayWayActivity.class.getName(), next.getComponent().getClassName());
        PayWayActivity way = open(PayWayActivity.class, next);
        RadioButton ali = way.findViewById(R.id.item_mall_order_ali);
        // The two way buttons are exclusive: checking the ali one leaves the wechat one unchecked.
        ali.performClick();
        assertTrue(ali.isChecked());
        assertFalse(((RadioButton) way.findViewById(R.id.item_mall_order_wechat)).isChecked());
    }

    @Test
    public void theTypedRechargeIsOrderedTheChosenWayAndLeftUnpaid() throws Exception {
        ServerState.User user = member("13800138967", 0);
        PayActivity recharge = open(PayActivity.class, new Intent(app, PayActivity.class));
        ((EditText) recharge.findViewById(R.id.ed_money_view)).setText("30");
        recharge.findViewById(R.id.confirm_btn).performClick();
        Intent next = shadowOf(recharge).getNextStartedActivity();
        PayWayActivity way = open(PayWayActivity.class, next);
        // Picking the ali way places an order; the screen then finishes with the 支付失败 toast.
        way.findViewById(R.id.item_mall_order_ali).performClick();
        await(way::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // The same intent reopens the choice, so the second order is for the same typed amount.
        PayWayActivity again = open(PayWayActivity.class, next);
        again.findViewById(R.id.item_mall_order_wechat).performClick();
        // Two orders, one per way picked, each created before any payment answer arrives.
        await(() -> server.state.memberApi.orders(user).size() == 2);
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancel answer delivered through the WeChat pay entry finishes the screen.
        weChatAnswers(WXPayEntryActivity.class, cancelled);
        assertTrue(again.isFinishing());
        // Neither the failure nor the cancel pays: both orders hold 30.00 and paid is false.
        for (MemberApi.Order order : server.state.memberApi.orders(user)) {
            assertEquals("30.00/false", order.money + "/" + order.paid);
        }

        // An amount of "0" passed straight to the way screen is refused with a toast when a way is
        // picked.
        PayWayActivity nought = open(PayWayActivity.class, new Intent(app, PayWayActivity.class).putExtra("money", "0"));
        nought.findViewById(R.id.item_mall_order_ali).performClick();
        await(() -> "请输入正确的充值金额".equals(ShadowToast.getTextOfLatestToast()));
    }
}
