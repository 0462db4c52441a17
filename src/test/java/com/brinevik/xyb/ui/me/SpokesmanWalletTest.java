/*
 * Drives the spokesman's earnings screens under Robolectric against a test server whose state each
 * test shapes directly. invitee ties a new user to an inviter and, for a nonzero price, places and
 * settles a recharge as that user. spokesman then switches the app back to the inviter and opens
 * the spokesman page once its amount has loaded, so invitees must be set up before spokesman is
 * called. From that page each test follows the started intents into the invitee list, the earnings
 * list, the withdrawal steps and the records. It checks the screen text against what the server
 * recorded.
 */
package com.brinevik.xyb.ui.me;

import static com.brinevik.xyb.ThirdPartyInput.weChatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.standin.MemberApi;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.standin.WalletApi;
import com.brinevik.xyb.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** The spokesman's invitees, earnings and withdrawals, reached from the spokesman page. */
@RunWith(RobolectricTestRunner.class)
public class SpokesmanWalletTest extends MeTestBase {

    /** A user registered with the inviter's phone, who logged in and paid a recharge of that price (0 none). */
    ServerState.User invitee(ServerState.User inviter, String mobile, long priceId) throws Exception {
        // The friend exists on the server and is tied to the inviter without the app logging in as
        // them; only a paid recharge switches the app to the friend.
        ServerState.User friend = server.state.login(mobile);
        server.state.memberApi.invited(inviter.mobile, friend);
        // A priceId of 0 leaves the friend with no order, so the invitee list counts them as not
        // having spent (未消费).
        if (priceId > 0) {
            // The order must be placed as the friend, and the app stays logged in as them
            // afterwards, which is why spokesman logs the inviter in again.
            loginAs(friend);
            new MeScreens(server).call(false, "xyb/xybOrder/add", MeScreens.params("payType", 1, "priceId", priceId));
            // The friend is new, so the order just placed is their only one and sits at index 0.
            MemberApi.Order order = server.state.memberApi.orders(friend).get(0);
            // Settling the order on the server is what turns the recharge into the inviter's
            // commission checked below.
            server.state.memberApi.notifyPaid(order.orderNo);
        }
        return friend;
    }

    SpokesmanActivity spokesman(ServerState.User inviter) throws Exception {
        loginAs(inviter);
        SpokesmanActivity page = open(SpokesmanActivity.class, null);
        // The amount field stays empty until the page's request answers, so non-empty text marks a
        // loaded page.
        ServerRule.await(() -> text(page, R.id.spokesman_extract_money).length() > 0);
        return page;
    }

    @Test
    public void inviteesAreListedByKindAndEachPaidRechargeEarnsCommission() throws Exception {
        ServerState.User inviter = login();
        // Three invitees, one of each kind: price 4 pays, price 0 does not, and the third is
        // logged out again, giving the 1/1/1 split asserted below.
        invitee(inviter, "13710000001", 4);
        invitee(inviter, "13710000002", 0);
        server.state.logout(invitee(inviter, "13710000003", 0));
        SpokesmanActivity page = spokesman(inviter);

        page.findViewById(R.id.spokesman_progress).performClick();
        InviteDetailActivity invitees = open(InviteDetailActivity.class, started(page, InviteDetailActivity.class));
        RecyclerView list = invitees.findViewById(R.id.recycle);
        ServerRule.await(() -> text(invitees, R.id.number).length() > 0);
        assertEquals("邀请人数\n3", text(invitees, R.id.number));
        assertEquals(Arrays.asList("已消费\n1", "未消费\n1", "未登录\n1"), Arrays.asList(text(invitees, R.id.consumption),
                text(invitees, R.id.consumption_no), text(invitees, R.id.no_login)));
        // The first tab lists only the paying invitee, with their 128.00 recharge.
        assertEquals(Collections.singletonList("128.00"), rows(list, R.id.money));
        TabLayout tabs = invitees.findViewById(R.id.tab_layout);
        // Tab 2 holds the logged-out invitee, shown with the middle of the phone number masked:
        // 13710000003 becomes 137****0003.
        tabs.getTabAt(2).select();
        ServerRule.await(() -> Collections.singletonList("137****0003").equals(rows(list, R.id.account)));

        page.findViewById(R.id.txt_allMoney).performClick();
        InviteBonusActivity bonus = open(InviteBonusActivity.class, started(page, InviteBonusActivity.class));
        RecyclerView bonuses = bonus.findViewById(R.id.recycle);
        // Commission on the 128.00 recharge is 6.40, that is 5 per cent; the bonus row shows the
        // commission under money and the recharge under account.
        ServerRule.await(() -> Collections.singletonList("6.40").equals(rows(bonuses, R.id.money)));
        assertEquals(Collections.singletonList("128.00"), rows(bonuses, R.id.account));
        assertEquals("累计收益（元）\n6.40", text(bonus, R.id.no_login));
        assertEquals("可提现（元）\n6.40", text(bonus, R.id.number));
    }

    @Test
    public void commissionIsWithdrawnWithTheSmsCodeOnceAndListedInTheRecords() throws Exception {
        ServerState.User inviter = login();
        invitee(inviter, "13710000004", 5);
        SpokesmanActivity page = spokesman(inviter);
        // The price-5 recharge leaves 16.40 to withdraw, the figure carried through every later
        // step.
        assertEquals("可提现（元）16.40", text(page, R.id.spokesman_extract_money));

        page.findViewById(R.id.spokesman_extract_money).performClick();
        WithdrawalActivity how = open(WithdrawalActivity.class, started(page, WithdrawalActivity.class));
        assertEquals("16.40", text(how, R.id.money));
        how.findViewById(R.id.alipay).performClick();
        // Alipay authorisation fails under the test, so the screen only shows a toast and starts
        // nothing.
        ServerRule.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("授权失败"));
        assertTrue(shadowOf(how).peekNextStartedActivity() == null);

        // WeChat authorises the withdrawal: its answer hands on the user's openId.
        how.findViewById(R.id.wechat).performClick();
        assertEquals("请安装微信软件", ShadowToast.getTextOfLatestToast());
        app.setWxType(8); // as the request WeChat can't be sent here does
        SendAuth.Resp answer = new SendAuth.Resp();
        // The server issues a code for this openId, and the answer posted to WXEntryActivity
        // carries it; the openId then reaches the amount screen as its OPENID extra.
        answer.code = server.state.weChat.authorize("wx-open-w", "微信用户", "");
        weChatAnswers(WXEntryActivity.class, answer);
        assertEquals("wx-open-w", started(how, WithdrawalMoneyActivity.class).getStringExtra(WithdrawalMoneyActivity.OPENID));

        // Alipay can't authorise here: the test hands on the account as an authorisation would.
        WithdrawalMoneyActivity.toStart(how, "2088000000000001", 1, how.getIntent());
        WithdrawalMoneyActivity amount = open(WithdrawalMoneyActivity.class, started(how, WithdrawalMoneyActivity.class));
        assertEquals("可提现金额16.40元", text(amount, R.id.withdrawal_money));
        // 9.5 is below the 10 yuan minimum, so the withdrawal is refused with a toast.
        type(amount, R.id.edit_money, "9.5");
        amount.findViewById(R.id.withdrawal).performClick();
        awaitToast("提现金额不能低于10元");
        // "all" fills in the whole 16.40, which reaches the code screen as the withdraw_money
        // string.
        amount.findViewById(R.id.all).performClick();
        amount.findViewById(R.id.withdrawal).performClick();
        Intent codeIntent = started(amount, WithdrawalCodeActiviyt.class);
        assertEquals("16.40", codeIntent.getStringExtra("withdraw_money"));

        WithdrawalCodeActiviyt code = open(WithdrawalCodeActiviyt.class, codeIntent);
        code.findViewById(R.id.send).performClick();
        awaitToast("获取成功");
        // After a successful send the button stays disabled.
        assertFalse(code.findViewById(R.id.send).isEnabled());
        String sent = server.state.loginApi.sentCode(inviter.mobile, "spokesmanExtract");
        // One character short, the code is refused with a different message from the full-length
        // wrong code tried next.
        type(code, R.id.edit, sent.substring(1));
        code.findViewById(R.id.sure).performClick();
        awaitToast("请输入正确的验证码");
        // A full-length code sure to differ from the sent one: 4321 when the server sent 1234,
        // otherwise 1234.
        type(code, R.id.edit, sent.equals("1234") ? "4321" : "1234");
        code.findViewById(R.id.sure).performClick();
        awaitToast("验证码错误");
        type(code, R.id.edit, sent);
        code.findViewById(R.id.sure).performClick();
        // Success returns to the spokesman page with the sure flag set.
        assertTrue(started(code, SpokesmanActivity.class).getBooleanExtra("sure", false));
        WalletApi.Extract extract = server.state.walletApi.extracts(inviter).get(0);
        // The extract records the Alipay channel, the account handed on above and the whole 16.40.
        assertEquals("aliPay/2088000000000001/16.40", extract.channel + "/" + extract.account + "/" + extract.money);

        // the same withdrawal again, with a new code: nothing is left to withdraw
        WithdrawalCodeActiviyt again = open(WithdrawalCodeActiviyt.class, codeIntent);
        again.findViewById(R.id.send).performClick();
        // The new code must exist before sentCode reads it, so the test waits until the send has
        // taken effect.
        ServerRule.await(() -> !again.findViewById(R.id.send).isEnabled());
        type(again, R.id.edit, server.state.loginApi.sentCode(inviter.mobile, "spokesmanExtract"));
        again.findViewById(R.id.sure).performClick();
        awaitToast("超出可提现金额");
        assertEquals(1, server.state.walletApi.extracts(inviter).size());

        // Delivering sure=true to the page already open makes it reload, and its amount drops to
        // 0.00.
        newIntent(page, new Intent(app, SpokesmanActivity.class).putExtra("sure", true));
        ServerRule.await(() -> "可提现（元）0.00".equals(text(page, R.id.spokesman_extract_money)));
        // The title bar's right text opens the withdrawal records.
        page.titleBar.getRightText().performClick();
        WithdrawalListActivity records = open(WithdrawalListActivity.class, started(page, WithdrawalListActivity.class));
        RecyclerView list = records.findViewById(R.id.recycle);
        ServerRule.await(() -> Collections.singletonList("提现").equals(rows(list, R.id.title)));
        assertEquals(Collections.singletonList("+￥16.40"), rows(list, R.id.money));
    }

    @Test
    public void guestsAreRefusedTheEarningsAndThePointsRecord() throws Exception {
        // This test logs nobody in, and each screen answers with the expired-session toast.
        open(InviteBonusActivity.class, null);
        awaitToast("用户信息失效,请重新登录");
        // Without the reset, the first screen's toast would satisfy the second wait at once.
        ShadowToast.reset();
        open(IntegralRecordActivity.class, null);
        MeScreens.await(() -> "用户信息失效,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noWithdrawalsShowTheEmptyRow() throws Exception {
        login();
        WithdrawalListActivity records = open(WithdrawalListActivity.class, null);
        RecyclerView list = records.findViewById(R.id.recycle);
        // Waits for exactly one row with text, the placeholder shown when there are no records.
        ServerRule.await(() -> rows(list, R.id.txt_content).size() == 1 && rows(list, R.id.txt_content).get(0) != null);
        assertTrue(rows(list, R.id.txt_content).get(0).startsWith("暂无数据"));
    }
}
