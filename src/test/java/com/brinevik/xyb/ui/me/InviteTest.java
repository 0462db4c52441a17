/*
 * Drives the invitation screens against the server's member state. Each test logs in a fresh
 * inviter through MeTestBase and registers invitees with invitee(). It then opens the index,
 * poster, detail and spokesman screens in turn, handing each the intent the previous screen
 * started. Screen text fills only once the server answers, so every check on loaded text waits
 * with ServerRule.await first. The spokesman test switches the app's login between inviter and
 * invitee, so the order of loginAs calls decides whose data each screen loads.
 */
package com.brinevik.xyb.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.standin.MemberApi;
import com.brinevik.xyb.standin.ServerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/** The me tab's invitations and spokesman page. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest extends MeTestBase {

    /** A user who registered with the inviter's phone; logged out again unless loggedIn. */
    ServerState.User invitee(ServerState.User inviter, String mobile, boolean loggedIn) {
        // The server logs the mobile in first, so the user exists before it is recorded as invited
        // by the inviter's phone. Logging out afterwards is what leaves its row waiting for a
        // login reminder.
        ServerState.User user = server.state.login(mobile);
        server.state.memberApi.invited(inviter.mobile, user);
        if (!loggedIn) {
            server.state.logout(user);
        }
        return user;
    }

    @Test
    public void invitationsShowTheRewardTheInviteesAndRemindTheOnesNotLoggedIn() throws Exception {
        ServerState.User inviter = login();
        // Two invitees, one left logged out. The totals read 5.00, which is one reward of the 5.00
        // per invitee that the poster names, so only the logged-in invitee counts.
        invitee(inviter, "13731000001", true);
        ServerState.User waiting = invitee(inviter, "13731000002", false);
        InvitationIndexActivity index = open(InvitationIndexActivity.class, null);
        // The total stays empty until the server answers, so its length is the signal that loading
        // ended.
        ServerRule.await(() -> text(index, R.id.txt_allMoney).length() > 0);
        assertEquals("累积（元）5.00", text(index, R.id.txt_allMoney));
        assertEquals("待兑换（元）5.00", text(index, R.id.txt_waitMoney));

        // The invite button opens a share dialog. Idling lets it show, and choosing the QQ target
        // is what starts the poster screen, which started() then consumes and checks.
        index.findViewById(R.id.txt_invate).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_qq).performClick();
        InviteFriendActivity poster = open(InviteFriendActivity.class, started(index, InviteFriendActivity.class));
        ServerRule.await(() -> text(poster, R.id.txt_money).length() > 0);
        assertEquals("每成功邀请一位好友奖励5.00元", text(poster, R.id.txt_money));
        poster.findViewById(R.id.txt_detail).performClick();

        InviteFriendDetailActivity detail = open(InviteFriendDetailActivity.class,
                started(poster, InviteFriendDetailActivity.class));
        RecyclerView list = detail.findViewById(R.id.swipe_target);
        // The list shows 0002 before 0001, the reverse of the order they were invited in. Phones
        // show only their first three and last four digits.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("共邀请2位", text(detail, R.id.txt_inviteNum));
        assertEquals(Arrays.asList("137****0002", "137****0001"), rows(list, R.id.txt_phone));
        assertEquals(Arrays.asList("提醒登录", "已邀请成功"), rows(list, R.id.txt_status));
        // Tapping the waiting row's status sends a reminder. The wait holds until that row's
        // status reads as reminded.
        list.getChildAt(0).findViewById(R.id.txt_status).performClick();
        ServerRule.await(() -> "已提醒".equals(rows(list, R.id.txt_status).get(0)));

        // the rules come from their own answer (rule/list), not with the invitees
        ServerRule.await(() -> {
            // rule_list is the screen's private field filled from the rules answer. The dialog is
            // opened only once it holds rules, so that it has something to show.
            List<?> ruleList = ReflectionHelpers.getField(detail, "rule_list");
            return ruleList != null && !ruleList.isEmpty();
        });
        detail.titleBar.getRightText().performClick();
        LinearLayout rules = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_invite_rules);
        // The rules dialog has three children, and the second names the same 5.00 reward.
        assertEquals(3, rules.getChildCount());
        assertTrue(((TextView) rules.getChildAt(1)).getText().toString().contains("奖励5.00元"));

        // Once the waiting invitee logs in on the server, a freshly opened detail screen shows
        // both rows as successful invitations.
        server.state.login(waiting.mobile);
        InviteFriendDetailActivity later = open(InviteFriendDetailActivity.class, null);
        RecyclerView again = later.findViewById(R.id.swipe_target);
        ServerRule.await(() -> again.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("已邀请成功", "已邀请成功"), rows(again, R.id.txt_status));
    }

    /**
     * With no invitees, the list holds a single placeholder row and the count reads zero. After
     * the app is logged out, both index buttons send the guest to LoginActivity.
     */
    @Test
    public void noInviteesShowTheEmptyRowAndGuestsAreSentToLogIn() throws Exception {
        login();
        InviteFriendDetailActivity detail = open(InviteFriendDetailActivity.class, null);
        RecyclerView list = detail.findViewById(R.id.swipe_target);
        ServerRule.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("共邀请0位", text(detail, R.id.txt_inviteNum));
        assertTrue(rows(list, R.id.txt_content).get(0).startsWith("暂无"));

        app.saveLoginInfo(null);
        InvitationIndexActivity guest = open(InvitationIndexActivity.class, null);
        guest.findViewById(R.id.txt_go).performClick();
        guest.findViewById(R.id.txt_invate).performClick();
        // The two clicks start two intents. Each getNextStartedActivity call removes one, so the
        // loop checks both in start order.
        for (int i = 0; i < 2; i++) {
            assertEquals("com.brinevik.xyb.ui.login.LoginActivity",
                    shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        }
        ServerRule.await(() -> "用户信息失效,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The friend's recharge counts as 128.00 traded, and at the 5% ratio this gives 128.00 × 0.05
     * = 6.40 commission. The progress line measures against 10 invitees (1 + 9) and 1000.00 traded
     * (128.00 + 872.00).
     */
    @Test
    public void spokesmanEarnsOnTheInviteesPaidRechargesAndReloadsAfterAWithdrawal() throws Exception {
        ServerState.User inviter = login();
        ServerState.User friend = invitee(inviter, "13731000004", true);
        InvitationIndexActivity index = open(InvitationIndexActivity.class, null);
        index.findViewById(R.id.txt_go).performClick();
        SpokesmanActivity spokesman = open(SpokesmanActivity.class, started(index, SpokesmanActivity.class));
        ServerRule.await(() -> text(spokesman, R.id.txt_allMoney).length() > 0);
        assertEquals("初级代言人", text(spokesman, R.id.spokesman_level));
        assertEquals("佣金比例：5%", text(spokesman, R.id.spokesman_ratio));
        assertEquals("累积（元）0.00", text(spokesman, R.id.txt_allMoney));

        app.saveLoginInfo(null);
        loginAs(friend);
        PayActivity pay = open(PayActivity.class, new Intent(app, PayActivity.class).putExtra("money_id", 4L));
        pay.findViewById(R.id.confirm_btn).performClick();
        // The pay attempt in the app ends in its failure toast. The order it created stays on the
        // server, which lets the test read its coin amount.
        awaitToast("支付失败");
        MemberApi.Order order = server.state.memberApi.orders(friend).get(0);
        assertEquals(146, order.coins);
        // notifyPaid marks the order paid on the server, and this alone credits the friend's 146
        // coins.
        server.state.memberApi.notifyPaid(order.orderNo);
        assertEquals(146, server.state.memberApi.coins(friend));

        loginAs(inviter);
        // The new intent with the sure extra makes the spokesman screen that is already open
        // reload as the inviter, who is logged back in just before.
        newIntent(spokesman, new Intent(app, SpokesmanActivity.class).putExtra("sure", true));
        ServerRule.await(() -> "累积（元）6.40".equals(text(spokesman, R.id.txt_allMoney)));
        assertEquals("可提现（元）6.40", text(spokesman, R.id.spokesman_extract_money));
        assertEquals("已邀请1人，还差9人；已达成交易额128.00元，还差872.00元", text(spokesman, R.id.spokesman_progress));
    }
}
