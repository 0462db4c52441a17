/*
 * Checks the member-area screens against the server's member records: entry points from the me
 * tab, the member centre, coupon lists by state and page, ingot recharge and pay, personal and
 * company verification with photo uploads, and feedback. Each test logs in a fresh user through
 * MeTestBase and seeds the server through MemberApi where needed. It drives the screen with clicks
 * and typed text, then reads back both the screen and what the server stored. Outcomes arrive with
 * server answers, so they are awaited through toasts, adapter counts or server state.
 */
package com.brinevik.xyb.ui.me;

import static com.brinevik.xyb.ui.me.MeScreens.findByText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.entity.ChoosePhotoEntity;
import com.brinevik.xyb.standin.MemberApi;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.web.NewWebActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The me tab's member centre, coupons, ingots and pay. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest extends MeTestBase {
    @Test
    public void meTabOpensTheMemberCentreTheCouponsAndTheInvitations() throws Exception {
        login();
        // tab_index 4 selects the me tab, and idling lets it lay out before its buttons and grids
        // are looked up.
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class).putExtra("tab_index", 4));
        idle();
        main.findViewById(R.id.svip_btn).performClick();
        started(main, MemberCentreActivity.class);
        AdapterView<?> orders = main.findViewById(R.id.gridview_order);
        // Position 5 of the order grid is the coupon entry; the tapped view is passed as null.
        orders.performItemClick(null, 5, 5);
        started(main, CouponListActivity.class);
        AdapterView<?> mine = main.findViewById(R.id.fragment_gridview_my);
        for (int i = 0; i < mine.getAdapter().getCount(); i++) {
            // The invite entry is found by its label in each freshly made row view, so its
            // position in the grid does not matter.
            if (findByText(mine.getAdapter().getView(i, null, mine), "邀请好友") != null) {
                mine.performItemClick(null, i, i);
            }
        }
        started(main, InvitationIndexActivity.class);
    }

    @Test
    public void memberCentreShowsTheTierItsPrivilegesAndTheRules() throws Exception {
        login();
        MemberCentreActivity centre = open(MemberCentreActivity.class, null);
        RecyclerView list = centre.findViewById(R.id.recycle);
        ServerRule.await(() -> list.getAdapter().getItemCount() > 0);
        // rows reads one title per laid-out child. The header has no title view, hence the leading
        // null in the expected list below.
        List<String> rows = rows(list, R.id.member_item_title);
        View header = list.getChildAt(0);
        assertEquals("普通会员", text(header, R.id.member_vip_name));
        // Growth is 0 against the 500 needed for the next tier, matching the ranges 0-499 and
        // 500-1999 listed below.
        assertEquals("成长值 0 / 500", text(header, R.id.member_score));
        assertEquals(java.util.Arrays.asList(null, "我的特权", "签到成长", "普通会员  成长值0-499", "签到成长",
                "黄金会员  成长值500-1999", "签到成长", "会员折扣", "生日礼包"), rows.subList(0, 9));

        // Child 2 is the first privilege row after the header and the section title. Tapping it
        // opens a dialog titled with that privilege.
        list.getChildAt(2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("签到成长", text(dialog.findViewById(android.R.id.content), R.id.dialog_content_title));

        centre.titleBar.getRightText().performClick();
        started(centre, NewWebActivity.class);
        // The web screen's link travels as a sticky EventBus event. Removing it both reads it and
        // keeps it from reaching later screens or tests.
        HttpDialogBean rule = EventBus.getDefault().removeStickyEvent(HttpDialogBean.class);
        assertEquals("https://www.appsite.example/web/yt/member/rule.html", rule.getJumpTo());

        MyMemberCentreActivity mine = open(MyMemberCentreActivity.class, null);
        ServerRule.await(() -> text(mine, R.id.text1).length() > 0);
        assertEquals("-已获得1个特权", text(mine, R.id.text1));
        assertEquals(java.util.Arrays.asList("已获得的特权", "签到成长", "全部特权", "签到成长", "会员折扣", "生日礼包",
                "专属客服", "优先发货"), rows(mine.findViewById(R.id.recycle), R.id.member_item_title));
    }

    @Test
    public void couponsAreListedByStateAndPagedAndUseOpensTheMall() throws Exception {
        ServerState.User user = login();
        MemberApi member = server.state.memberApi;
        // Gives 22 coupons worth 1 to 22, each with a 50 threshold. The first page shows 22 first
        // and 3 last, so it holds 20 of them, and the second page brings the count to 22.
        for (int i = 1; i <= 22; i++) {
            member.giveCoupon(user, "券" + i, "", String.valueOf(i), 50, "满50可用", 0, 30);
        }
        // One coupon is marked used and another is given with 0 instead of 30 in the last place.
        // They show under the second and third tabs and stay off the first page.
        member.useCoupon(user, member.giveCoupon(user, "已用券", "", "8", 0, "", 0, 30).id);
        member.giveCoupon(user, "过期券", "fare", "6", 0, "", 0, 0);
        CouponListActivity coupons = open(CouponListActivity.class, null);
        RecyclerView list = coupons.findViewById(R.id.swipe_target1);
        ServerRule.await(() -> list.getAdapter().getItemCount() == 20);
        List<String> titles = rows(list, R.id.item_preferentia_title);
        assertEquals("满50元直减22", titles.get(0));
        assertEquals("满50元直减3", titles.get(19));

        // Scrolling to the last row and laying the list out brings that row on screen, which lets
        // the pull that follows ask for the next page.
        list.scrollToPosition(19);
        rows(list, R.id.item_preferentia_title);
        pullUp(coupons.findViewById(R.id.swipeToLoadLayout));
        ServerRule.await(() -> list.getAdapter().getItemCount() == 22);
        list.scrollToPosition(0);
        list.getChildAt(0).findViewById(R.id.item_preferentia_subit).performClick();
        // The use button on a usable coupon starts MainActivity on tab 1.
        assertEquals(1, started(coupons, MainActivity.class).getIntExtra("tab_index", -1));

        android.support.design.widget.TabLayout tabs = coupons.findViewById(R.id.mTabLayout);
        tabs.getTabAt(1).select();
        ServerRule.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("8元直减", rows(list, R.id.item_preferentia_title).get(0));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.item_preferentia_subit).getVisibility());
        tabs.getTabAt(2).select();
        // Waits on the title rather than the count, because the second and third tabs each hold
        // one coupon. A count of 1 would already pass with the previous tab's list.
        ServerRule.await(() -> {
            List<String> shown = rows(list, R.id.item_preferentia_title);
            return !shown.isEmpty() && "6元直减".equals(shown.get(0));
        });
        assertEquals(1, list.getAdapter().getItemCount());

        // A second login() makes a new user with no coupons, whose list shows a single placeholder
        // row.
        login();
        CouponListActivity none = open(CouponListActivity.class, null);
        RecyclerView empty = none.findViewById(R.id.swipe_target1);
        ServerRule.await(() -> empty.getAdapter().getItemCount() == 1);
        assertEquals("还没有优惠券~", rows(empty, R.id.txt_content).get(0));
    }

    @Test
    public void aCouponPageThatFailedIsAskedForAgain() throws Exception {
        ServerState.User user = login();
        for (int i = 1; i <= 22; i++) {
            server.state.memberApi.giveCoupon(user, "券" + i, "", String.valueOf(i), 50, "满50可用", 0, 30);
        }
        CouponListActivity coupons = open(CouponListActivity.class, null);
        RecyclerView list = coupons.findViewById(R.id.swipe_target1);
        View layout = coupons.findViewById(R.id.swipeToLoadLayout);
        ServerRule.await(() -> list.getAdapter().getItemCount() == 20);
        list.scrollToPosition(19);
        rows(list, R.id.item_preferentia_title);
        // Logging the app out before pulling makes the second-page request fail with the
        // expired-login toast.
        app.saveLoginInfo(null);
        pullUp(layout);
        awaitToast("用户信息失效,请重新登录");
        // the footer slides back before the next pull
        ServerRule.awaitAdvancing(() -> org.robolectric.util.ReflectionHelpers.<Integer>getField(layout, "offset") == 0);

        // Back in as the same user, the list is laid out again and pulled once more. Reaching 22
        // shows that the failed page was asked for again rather than skipped.
        loginAs(user);
        rows(list, R.id.item_preferentia_title);
        pullUp(layout);
        ServerRule.await(() -> list.getAdapter().getItemCount() == 22);
    }

    @Test
    public void ingotsPresetOrCustomAmountGoesToPayAndTheOrderStaysUnpaid() throws Exception {
        ServerState.User user = login();
        IngotsActivity ingots = open(IngotsActivity.class, null);
        android.widget.GridView grid = ingots.findViewById(R.id.grid_view);
        // The grid's adapter is set only once the recharge options have loaded.
        ServerRule.await(() -> grid.getAdapter() != null);
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("30元宝", text(grid.getAdapter().getView(1, null, grid), R.id.recharge_text));
        ingots.findViewById(R.id.recharge_btn).performClick();
        // Recharging with no option chosen is refused with a toast, checked straight after the
        // click.
        assertEquals("请选择一个充值金额", ShadowToast.getTextOfLatestToast());

        grid.performItemClick(null, 1, 1);
        grid.getAdapter().getView(1, null, grid);
        ingots.findViewById(R.id.recharge_btn).performClick();
        Intent preset = started(ingots, PayActivity.class);
        // The option at position 1 is sent as money_id 2, which the stored order below shows as
        // 30.00.
        assertEquals(2, preset.getLongExtra("money_id", 0));
        PayActivity pay = open(PayActivity.class, preset);
        pay.findViewById(R.id.confirm_btn).performClick();
        // The pay attempt ends in the failure toast and the screen stays open, while the order it
        // created remains on the server unpaid.
        awaitToast("支付失败");
        assertFalse(pay.isFinishing());

        EditText other = grid.getAdapter().getView(5, null, grid).findViewById(R.id.other_edit);
        other.setText("12.345");
        // The custom field keeps at most two decimals and cuts rather than rounds, so 12.345
        // becomes 12.34, not 12.35.
        assertEquals("12.34", other.getText().toString());
        ingots.findViewById(R.id.recharge_btn).performClick();
        Intent custom = started(ingots, PayActivity.class);
        // A custom amount is marked by money_id -1, with the amount itself in money_num.
        assertEquals(-1, custom.getLongExtra("money_id", 0));
        assertEquals("12.34", custom.getStringExtra("money_num"));
        PayActivity wx = open(PayActivity.class, custom);
        // Choosing wx_pay_layout before confirming stores payType 2, where the default stored 1.
        wx.findViewById(R.id.wx_pay_layout).performClick();
        wx.findViewById(R.id.confirm_btn).performClick();
        ServerRule.await(() -> server.state.memberApi.orders(user).size() == 2);

        List<MemberApi.Order> orders = server.state.memberApi.orders(user);
        assertEquals("30.00", orders.get(0).money.toPlainString());
        assertEquals(1, orders.get(0).payType);
        assertEquals("12.34", orders.get(1).money.toPlainString());
        assertEquals(2, orders.get(1).payType);
        assertFalse(orders.get(0).paid || orders.get(1).paid);
        // Neither order is paid, so no coins are credited.
        assertEquals(0, server.state.memberApi.coins(user));

        PayActivity noAmount = open(PayActivity.class, null);
        noAmount.findViewById(R.id.confirm_btn).performClick();
        // Opened without an amount, the pay screen refuses with a missing-money toast and creates
        // no order.
        awaitToast("缺少参数money");
        assertEquals(2, server.state.memberApi.orders(user).size());
    }

    @Test
    public void personalVerificationUploadsThreePhotosAndIsSubmittedOnce() throws Exception {
        ServerState.User user = login();
        AuthActivity auth = open(AuthActivity.class, null);
        type(auth, R.id.name_edit, "王五");
        auth.findViewById(R.id.auth_btn).performClick();
        // The form is checked field by field, and each refusal shows as a toast. With only a name
        // it asks for the store or company name, and with all text filled it then asks for photos.
        assertEquals("请输入店铺名称或公司名称", ShadowToast.getTextOfLatestToast());
        type(auth, R.id.store_edit, "五洗衣店");
        type(auth, R.id.intro_edit, "干洗十年");
        auth.findViewById(R.id.auth_btn).performClick();
        awaitToast("请上传证件照片");

        pickPhoto(auth, R.id.upload_identity_uo_item_img, "front.jpg");
        pickPhoto(auth, R.id.upload_identity_down_item_img, "back.jpg");
        auth.findViewById(R.id.auth_btn).performClick();
        confirmDialog();
        // With two of the three photos the confirm dialog still shows, but confirming is refused
        // for the missing photo and nothing reaches the server.
        awaitToast("请上传相对应的证件照片");
        assertNull(server.state.memberApi.authApplication(user));

        pickPhoto(auth, R.id.take_identity_item_img, "hand.jpg");
        auth.findViewById(R.id.auth_btn).performClick();
        confirmDialog();
        awaitToast("认证信息已提交");
        assertTrue(auth.isFinishing());
        com.google.gson.JsonObject sent = server.state.memberApi.authApplication(user);
        assertEquals("王五", sent.get("realName").getAsString());
        assertEquals("五洗衣店", sent.get("companyName").getAsString());
        // The three uploaded addresses are sent as one comma-joined string.
        String[] pics = sent.get("pics").getAsString().split(",");
        assertEquals(3, pics.length);
        assertTrue(pics[2].endsWith(".jpg"));

        CompanyAuthActivity again = open(CompanyAuthActivity.class, null);
        type(again, R.id.company_name_edit, "五洗衣有限公司");
        type(again, R.id.reality_name_edit, "王五");
        type(again, R.id.contacts_edit, "13900001111");
        type(again, R.id.intro_edit, "连锁洗衣");
        pickPhoto(again, R.id.business_license_img, "license.jpg");
        again.findViewById(R.id.auth_btn).performClick();
        confirmDialog();
        // A company application sent while the personal one is pending is refused, and the stored
        // application keeps authType 1.
        awaitToast("认证信息审核中，请勿重复提交");
        assertEquals("1", server.state.memberApi.authApplication(user).get("authType").getAsString());
    }

    @Test
    public void companyVerificationIsSubmittedAndMarksTheLoginAsUnderReview() throws Exception {
        ServerState.User user = login();
        CompanyAuthActivity company = open(CompanyAuthActivity.class, null);
        type(company, R.id.company_name_edit, "赵氏洗衣");
        company.findViewById(R.id.auth_btn).performClick();
        // With the company name given, the first missing field the company form reports is the
        // legal person's name.
        assertEquals("请输入法人姓名", ShadowToast.getTextOfLatestToast());
        type(company, R.id.reality_name_edit, "赵六");
        type(company, R.id.contacts_edit, "13900002222");
        type(company, R.id.intro_edit, "社区洗衣");
        pickPhoto(company, R.id.upload_identity_uo_item_img, "front.jpg");
        pickPhoto(company, R.id.business_license_img, "license.jpg");
        company.findViewById(R.id.take_identity_item_img).performClick();
        pickFromActionSheet(0);
        // The action sheet's first button starts an image-capture intent rather than the album
        // picker.
        Intent camera = shadowOf(company).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(company).receiveResult(camera, Activity.RESULT_CANCELED, null);
        // giving up in the camera app leaves the slot empty
        assertNull(company.photoChooseList.get(2));
        pickPhoto(company, R.id.take_identity_item_img, "hand.jpg");
        // the picked file is gone by the time the form is sent, so its upload fails
        assertTrue(new java.io.File(app.getCacheDir(), "hand.jpg").delete());
        company.findViewById(R.id.auth_btn).performClick();
        awaitToast("图片上传失败请重新上传");
        // the other two photos' uploads answer after the failed one: they are not sent again once
        // they have their addresses
        ServerRule.await(() -> uploaded(company, 0) && uploaded(company, 3));
        idle();
        // There is no confirm dialog and nothing is stored, so the failed upload stopped the
        // submission.
        assertNull(ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertNull(server.state.memberApi.authApplication(user));

        // Removing the failed photo leaves the front and licence photos, both already uploaded.
        // The next submit therefore sends just their two addresses, with no null entry.
        company.findViewById(R.id.take_identity_item_delimg).performClick();
        company.findViewById(R.id.auth_btn).performClick();
        awaitToast("认证信息已提交");
        com.google.gson.JsonObject sent = server.state.memberApi.authApplication(user);
        assertEquals("2", sent.get("authType").getAsString());
        assertEquals("赵氏洗衣", sent.get("companyName").getAsString());
        assertEquals(2, sent.get("pics").getAsString().split(",").length);
        assertFalse(sent.get("pics").getAsString().contains("null"));
        assertEquals(-4, app.getUserLoginInfo().getUserLevel());
    }

    /** Whether the photo in the slot (0 front, 1 back, 2 in hand, 3 licence) has its uploaded address. */
    private static boolean uploaded(CompanyAuthActivity screen, int slot) {
        // Slots can hold null, as after a cancelled camera pick.
        ChoosePhotoEntity photo = (ChoosePhotoEntity) screen.photoChooseList.get(slot);
        return photo != null && photo.getUrl() != null && !photo.getUrl().isEmpty();
    }

    @Test
    public void feedbackIsCheckedThenSent() throws Exception {
        ServerState.User user = login();
        FeedbackActivity feedback = open(FeedbackActivity.class, null);
        // Each row holds content, mobile and the expected toast: blank content, a missing mobile,
        // content under five characters, and a mobile of 7 digits where 11 are needed.
        String[][] refused = {{" ", "13900003333", "请输入反馈内容"}, {"洗衣机漏水了", "", "请输入手机号码"},
                {"太慢", "13900003333", "反馈内容不能少于5个字"}, {"洗衣机漏水了", "1390000", "请输入11位手机号码"}};
        for (String[] input : refused) {
            type(feedback, R.id.content_edit, input[0]);
            type(feedback, R.id.mobile_edit, input[1]);
            feedback.titleBar.getRightText().performClick();
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
        }
        // Counted before the valid send, so the new feedback is read at this index.
        int before = server.state.memberApi.feedbacks.size();
        assertFalse(feedback.isFinishing());

        type(feedback, R.id.content_edit, " 洗衣机漏水了 ");
        type(feedback, R.id.mobile_edit, "13900003333");
        feedback.titleBar.getRightText().performClick();
        awaitToast("提交成功");
        assertTrue(feedback.isFinishing());
        com.google.gson.JsonObject sent = server.state.memberApi.feedbacks.get(before);
        // The content is sent trimmed of its surrounding spaces, together with the mobile and the
        // logged-in user's server id.
        assertEquals("洗衣机漏水了", sent.get("content").getAsString());
        assertEquals("13900003333", sent.get("mobile").getAsString());
        assertEquals(user.id, sent.get("userId").getAsLong());
    }
}
