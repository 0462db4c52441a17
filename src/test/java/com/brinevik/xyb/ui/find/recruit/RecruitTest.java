/*
 * Tests the recruit, idle and shop lists, their posting forms and the shared detail screen against
 * the server's in-memory recruitApi state. Before each test, the user logs in and the item and
 * comment lists are emptied, so counts start from zero and the first posted item is items.get(0).
 * The item and comment helpers write straight into that state, using ids from the ids counter.
 * Each test opens a screen, waits for its asynchronous load, and drives it with clicks, typing and
 * picker choices. It then checks both the views and what reached the server state. Drop-down
 * filters are found by their position in the view tree, not by id.
 */
package com.brinevik.xyb.ui.find.recruit;

import static com.brinevik.xyb.ui.group.RankingAndRewardTest.old;
import static com.brinevik.xyb.ui.group.RankingAndRewardTest.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.entity.PostCommentEntity;
import com.brinevik.xyb.standin.ApiServer;
import com.brinevik.xyb.standin.RecruitApi;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.find.FindToolTestBase;
import com.brinevik.xyb.ui.login.LoginActivity;
import com.brinevik.xyb.ui.me.IngotsActivity;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RecruitTest extends FindToolTestBase {

    @Before
    public void noItems() {
        // Logging in comes first, and the clearing follows, so expectations such as 10 rows or
        // items.get(0) rely on an empty start.
        logIn();
        server.state.recruitApi.items.clear();
        server.state.recruitApi.comments.clear();
    }

    /** A listed item of kind (1 recruit, 2 idle, 3 shop) of owner (a new user when null), fields as name, value. */
    private RecruitApi.Item item(int kind, ServerState.User owner, String... fields) {
        RecruitApi.Item item = new RecruitApi.Item();
        // The same ++ids counter also numbers comments, so within a run an item's id never equals
        // a comment's id.
        item.id = ++ids;
        item.kind = kind;
        item.userId = (owner == null ? newUser() : owner).id;
        // The times are offset by the id, so an item seeded later always has a larger time. That
        // is why the ironer, seeded last, is expected in row 0.
        item.addTime = item.refreshTime = System.currentTimeMillis() + ids;
        // fields must have an even length; with an odd count, fields[i + 1] runs past the end and
        // throws.
        for (int i = 0; i < fields.length; i += 2) {
            item.fields.addProperty(fields[i], fields[i + 1]);
        }
        // Adding the item to the server state is what lets a screen's next load return it.
        server.state.recruitApi.items.add(item);
        return item;
    }

    private RecruitApi.Comment comment(RecruitApi.Item item, long userId, long parentId, String content) {
        RecruitApi.Comment comment = new RecruitApi.Comment();
        comment.id = ++ids;
        // The kind is copied from the item, so the comment belongs to the same list type as its
        // item.
        comment.kind = item.kind;
        comment.relateId = item.id;
        comment.userId = userId;
        // parentId 0 makes a top-level comment, and another comment's id makes a reply to that
        // comment, as detailGatesPhoneAndDeletesOwnReply builds.
        comment.parentId = parentId;
        comment.content = content;
        server.state.recruitApi.comments.add(comment);
        return comment;
    }

    private static ListView list(Activity screen) {
        return (ListView) screen.findViewById(R.id.swipe_target);
    }

    private static View row(ListView list, int position) {
        // The row view is built fresh from the adapter with no recycled view, so it shows the
        // adapter's current item whether or not the list has laid out children.
        return list.getAdapter().getView(position, null, list);
    }

    /** A list screen once its first page shows and its pull-down has ended. */
    private static <T extends Activity> T loaded(T screen, int rows) throws InterruptedException {
        // The exact row count is awaited first, then the end of the pull-down. This way the next
        // load-more or filter is not issued while the screen is still refreshing.
        await(() -> list(screen).getAdapter().getCount() == rows);
        await(() -> !((SwipeToLoadLayout) screen.findViewById(R.id.swipeToLoadLayout)).isRefreshing());
        settle();
        return screen;
    }

    /**
     * The index-th drop-down filter's list, or null while the screen has not built its menu (it
     * builds it once an answer of its own is in).
     */
    private static ListView filterList(Activity screen, int index) {
        // Child 2 of the menu is the container, and child 2 of the container is the frame whose
        // children are the filter lists, in menu order.
        ViewGroup container = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.dropDownMenu)).getChildAt(2);
        FrameLayout popups = (FrameLayout) container.getChildAt(2);
        // A missing frame means the menu is not built yet; callers poll on null instead of
        // failing.
        return popups == null ? null : (ListView) popups.getChildAt(index);
    }

    /** Picks position in the index-th drop-down filter, once the filter offers it. */
    private static void filter(Activity screen, int index, int position) throws InterruptedException {
        // Waits until the filter exists and holds more than position entries, since its entries
        // arrive with the screen's own answer.
        await(() -> filterList(screen, index) != null && filterList(screen, index).getAdapter().getCount() > position);
        filterList(screen, index).performItemClick(null, position, position);
    }

    private static boolean pickerShowing() {
        // A dialog counts only when it is the latest one, is showing and holds the wheel view, so
        // an unrelated dialog shown last does not pass.
        Dialog picker = ShadowDialog.getLatestDialog();
        return picker != null && picker.isShowing() && picker.findViewById(R.id.dialog_picker_wheel) != null;
    }

    /**
     * Taps the field until its picker shows: the screen fills the picker from an answer of its own,
     * and a tap before that answer only asks again.
     */
    private static void openPicker(Activity form, int id) throws InterruptedException {
        await(() -> {
            // The field is tapped again only while no picker is up, so a picker that has appeared
            // is not tapped a second time.
            if (!pickerShowing()) {
                click(form.findViewById(id));
            }
            return pickerShowing();
        });
    }

    /** J20: recruitments, paging, the job filter, a row opening the detail, posting (login first). */
    @Test
    public void listsFiltersAndPagesRecruitments() throws Exception {
        // There are eleven plain rows plus the ironer, 12 in all, and the first page is expected
        // to show 10 of them.
        for (int i = 0; i < 11; i++) {
            item(1, null, "jobId", "1", "salary", "3000-5000", "province", "北京市");
        }
        RecruitApi.Item ironer = item(1, null, "jobId", "2", "salary", "5000-8000", "province", "上海市");
        Recruit_Activity recruits = loaded(open(Recruit_Activity.class,
                new Intent(app, Recruit_Activity.class).putExtra("province", "")), 10);
        // The ironer's jobId 2 is shown by its job name, and the seeded salary gains the 元/月
        // suffix on screen.
        assertEquals("熨烫工", text(row(list(recruits), 0), R.id.txt_job));
        assertEquals("5000-8000元/月", text(row(list(recruits), 0), R.id.txt_salary));
        ((SwipeToLoadLayout) recruits.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        // Setting loading-more above asks for the next page, so the count must rise from 10 to 12.
        await(() -> list(recruits).getAdapter().getCount() == 12);
        settle();
        // Entry 2 of filter 1 is expected to keep only the ironer, the single item with jobId 2.
        filter(recruits, 1, 2);
        await(() -> list(recruits).getAdapter().getCount() == 1);
        list(recruits).performItemClick(null, 0, 0);
        Intent detail = next(recruits);
        assertEquals(RelateDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Type 1 marks a recruitment, and relateId must be the ironer's id.
        assertEquals(1, detail.getIntExtra("type", 0));
        assertEquals(ironer.id, detail.getLongExtra("relateId", 0));
        click(recruits.findViewById(R.id.post_img));
        assertEquals(PostRecruitActivity.class.getName(), next(recruits).getComponent().getClassName());
        // Once the login info is cleared, the same post button sends the guest to LoginActivity,
        // which is started through the application, not the list.
        app.saveLoginInfo(null);
        click(recruits.findViewById(R.id.post_img));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** J21: a recruitment posted with the pickers and the description screen; welfare and a right phone are musts. */
    @Test
    public void postsARecruitment() throws Exception {
        // The list screen is opened first so the end of the test can check that posting finishes
        // the form but not the list.
        Recruit_Activity recruits = open(Recruit_Activity.class, null);
        PostRecruitActivity form = open(PostRecruitActivity.class, null);
        // The job picker is filled from the form's own answer, so it is tapped until it shows; the
        // later pickers are opened with a single click.
        openPicker(form, R.id.txt_job);
        // Choice 1 in the job picker ends up as jobId 2, and choice 2 in the salary picker as
        // 5000-8000, as the asserts below check.
        pick(1);
        click(form.findViewById(R.id.txt_salary));
        pick(2);
        click(form.findViewById(R.id.txt_address));
        // The address picker takes three successive picks; after 0, 0, 2 the county is expected to
        // be 朝阳区.
        pick(0);
        pick(0);
        pick(2);
        click(form.findViewById(R.id.txt_nature));
        pick(0);
        click(form.findViewById(R.id.btn_modify));
        // With no welfare chosen, the send stops at this toast before the phone number is checked.
        assertEquals("请选择福利待遇", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.txt_welfare));
        AlertDialog welfare = (AlertDialog) ShadowDialog.getLatestDialog();
        // Items 0 and 2 are ticked in the multi-choice list, and they are posted joined by a comma
        // as 包吃,五险一金.
        welfare.getListView().performItemClick(null, 0, 0);
        welfare.getListView().performItemClick(null, 2, 2);
        click(welfare.getButton(DialogInterface.BUTTON_POSITIVE));
        click(form.findViewById(R.id.txt_desc));
        // A controller is used so that the description screen's lifecycle can be moved by hand
        // below.
        ActivityController<JobDiscribleActivity> describe = controller(JobDiscribleActivity.class, next(form));
        type(describe.get(), R.id.ed_content, "负责收衣和熨烫");
        click(describe.get().findViewById(R.id.btn_description));
        describe.pause();
        assertEquals("负责收衣和熨烫", text(root(form), R.id.txt_desc));
        // A seven-digit number fails the phone check, while the eleven-digit one below passes.
        type(form, R.id.ed_phone, "1391234");
        click(form.findViewById(R.id.btn_modify));
        assertEquals("请输入正确的号码", ShadowToast.getTextOfLatestToast());
        type(form, R.id.ed_phone, "13912345678");
        click(form.findViewById(R.id.btn_modify));
        ServerRule.await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // The list was emptied before the test, so index 0 is the item this form just posted.
        RecruitApi.Item posted = server.state.recruitApi.items.get(0);
        assertEquals(user.id, posted.userId);
        assertEquals("2", posted.field("jobId"));
        assertEquals("5000-8000", posted.field("salary"));
        assertEquals("朝阳区", posted.field("county"));
        assertEquals("包吃,五险一金", posted.field("welfare"));
        // desc is checked with contains, so text around the typed description still passes.
        assertTrue(posted.field("desc").contains("负责收衣和熨烫"));
        assertTrue(form.isFinishing());
        // After posting, a share dialog shows. Tapping its share button closes it, and the list
        // screen underneath stays open.
        Dialog share = ShadowDialog.getLatestDialog();
        click(share.findViewById(R.id.bt_share));
        assertFalse(share.isShowing());
        assertFalse(recruits.isFinishing());
    }

    /** A job list answered without rows leaves the job filter with its "不限" entry alone. */
    @Test
    public void aJobListWithoutRowsStillBuildsTheFilters() throws Exception {
        // onOld returns the handler it replaces. The job list is answered with an empty JSON
        // object, and the old handler is put back in finally so later tests get the normal answer.
        ApiServer.Handler jobs = server.onOld("xyb/xybRecruitJob/lists", call -> new JsonObject());
        try {
            Recruit_Activity recruits = open(Recruit_Activity.class, null);
            await(() -> filterList(recruits, 1) != null);
            // A count of 1 means the 不限 entry is the only one.
            assertEquals(1, filterList(recruits, 1).getAdapter().getCount());
        } finally {
            server.onOld("xyb/xybRecruitJob/lists", jobs);
        }
    }

    /** J22: idle items sorted by price, searched by title; a row opens the detail. */
    @Test
    public void listsIdleItemsByPriceAndTitle() throws Exception {
        // The prices are 3000, 150 and 80; the dryer, seeded first, starts at the bottom of the
        // newest-first list.
        item(2, null, "title", "二手烘干机", "price", "3000", "province", "北京市");
        RecruitApi.Item iron = item(2, null, "title", "蒸汽熨斗", "price", "150", "province", "北京市");
        item(2, null, "title", "衣架一批", "price", "80", "province", "上海市");
        IdleActivity idle = loaded(open(IdleActivity.class, new Intent(app, IdleActivity.class).putExtra("province", "")), 3);
        // Entry 3 of filter 1 is expected to bring the highest price, 3000, to row 0.
        filter(idle, 1, 3);
        await(() -> "二手烘干机".equals(text(row(list(idle), 0), R.id.txt_title)));
        settle();
        // Typing alone refilters the list with no button press, and only 蒸汽熨斗 contains 熨斗.
        type(idle, R.id.idle_edit, "熨斗");
        await(() -> list(idle).getAdapter().getCount() == 1);
        list(idle).performItemClick(null, 0, 0);
        Intent detail = next(idle);
        // Type 2 marks an idle item.
        assertEquals(2, detail.getIntExtra("type", 0));
        assertEquals(iron.id, detail.getLongExtra("relateId", 0));
    }

    /** J23: an idle item posted with its type, freight and place (the server wants a title). */
    @Test
    public void postsAnIdleItem() throws Exception {
        SendIdleActivity form = open(SendIdleActivity.class, null);
        // The empty form still reaches the server, whose answer names the missing title in the
        // toast.
        click(form.findViewById(R.id.btn_send));
        ServerRule.await(() -> "缺少参数title".equals(ShadowToast.getTextOfLatestToast()));
        type(form, R.id.ed_title, "九成新烫台");
        type(form, R.id.ed_price, "260");
        click(form.findViewById(R.id.txt_freight));
        // Choice 1 of the freight picker is posted as 包邮.
        pick(1);
        // The type picker is filled from the form's own answer, so it is tapped until it shows;
        // choice 1 is posted as typeId 2.
        openPicker(form, R.id.txt_type);
        pick(1);
        click(form.findViewById(R.id.txt_address));
        // Picks 2, 0 and 1 on the address picker are expected to give the city 杭州市.
        pick(2);
        pick(0);
        pick(1);
        click(form.findViewById(R.id.btn_send));
        ServerRule.await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        RecruitApi.Item posted = server.state.recruitApi.items.get(0);
        assertEquals("包邮", posted.field("freight"));
        assertEquals("2", posted.field("typeId"));
        assertEquals("杭州市", posted.field("city"));
        assertTrue(form.isFinishing());
    }

    /** J24, J25: shops filtered by area; a shop posted, which needs a photo. */
    @Test
    public void listsShopsByAreaAndPostsOne() throws Exception {
        item(3, null, "title", "社区洗衣店转让", "area", "35", "rent", "3000", "price", "5", "province", "北京市");
        item(3, null, "title", "商场干洗店转让", "area", "120", "rent", "9000", "province", "上海市");
        EquipmentTransferActivity shops = loaded(open(EquipmentTransferActivity.class,
                new Intent(app, EquipmentTransferActivity.class).putExtra("province", "")), 2);
        // Entry 2 of filter 2, the area filter, is expected to keep only the 35㎡ shop.
        filter(shops, 2, 2);
        await(() -> list(shops).getAdapter().getCount() == 1);
        // The price text combines price 5 as 转让费5万元, rent 3000 as 租金3000元/月, and area 35 as 35㎡.
        assertEquals("转让费5万元  租金3000元/月  35㎡", text(row(list(shops), 0), R.id.txt_price));
        click(shops.findViewById(R.id.post_img));
        SendEquipmentTransferActivity form = open(SendEquipmentTransferActivity.class, next(shops));
        type(form, R.id.ed_title, "临街洗衣店转让");
        type(form, R.id.ed_price, "8");
        type(form, R.id.ed_rent, "4500");
        type(form, R.id.ed_area, "60");
        click(form.findViewById(R.id.txt_shop_state));
        pick(0);
        click(form.findViewById(R.id.lay_shop_type));
        pick(1);
        click(form.findViewById(R.id.txt_address));
        pick(0);
        pick(0);
        pick(0);
        type(form, R.id.ed_address, "东城区二号");
        click(form.findViewById(R.id.btn_send));
        // With no photo, the send stops at this toast.
        ServerRule.await(() -> "请至少添加一张照片".equals(ShadowToast.getTextOfLatestToast()));
        // getOssInfo must be filled before the photo is added for the send below to succeed.
        await(() -> HttpUtil.getOssInfo() != null);
        // Storage permissions are granted up front so that tapping the grid shows the action
        // sheet.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ((GridView) form.findViewById(R.id.photo_grid_view)).performItemClick(null, 0, 0);
        // Tapping the grid above queues work on the main looper, and idling it shows the sheet.
        shadowOf(Looper.getMainLooper()).idle();
        // Sheet button 1 starts a screen whose result is answered by hand below.
        click(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_buttons)).getChildAt(1));
        File photo = new File(app.getCacheDir(), "shop.jpg");
        Files.write(photo.toPath(), "shop".getBytes());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // The selection comes back as a one-path list under select_result, the path of a small
        // .jpg file in the cache directory.
        shadowOf(form).receiveResult(next(form), Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        click(form.findViewById(R.id.btn_send));
        ServerRule.await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // The two seeded shops come first in the items list, so the posted shop is at index 2.
        RecruitApi.Item posted = server.state.recruitApi.items.get(2);
        assertEquals("干洗店", posted.field("shopType"));
        // pics is checked only for its .jpg ending.
        assertTrue(posted.field("pics").endsWith(".jpg"));
    }

    /** A photo permission request that is broken off answers with empty arrays; the shop form stays up. */
    @Test
    public void aBrokenOffPhotoPermissionRequestKeepsTheShopForm() {
        SendEquipmentTransferActivity form = open(SendEquipmentTransferActivity.class, null);
        // Empty permission and grant arrays, as a broken-off request returns them, arrive under
        // request code 200; the form must not finish.
        form.onRequestPermissionsResult(200, new String[0], new int[0]);
        assertFalse(form.isFinishing());
    }

    private RelateDetailActivity detail(RecruitApi.Item item) throws InterruptedException {
        RelateDetailActivity detail = open(RelateDetailActivity.class, new Intent(app, RelateDetailActivity.class)
                .putExtra("type", item.kind).putExtra("relateId", item.id));
        // The comment header gains text only once the detail's answer is shown, so the detail
        // waits for that.
        await(() -> !text(root(detail), R.id.all_comment_text).isEmpty());
        return detail;
    }

    private static PostCommentEntity shown(RelateDetailActivity detail, int i) {
        // Adapter position 0 is not a comment, so comment i sits at i + 1. For the same reason,
        // row(list, 1) is the first comment's row.
        return (PostCommentEntity) list(detail).getAdapter().getItem(i + 1);
    }

    /** J26: a recruitment's detail: favourite, a comment from the composer, a reply, a report. */
    @Test
    public void commentsRepliesFavouritesAndReports() throws Exception {
        RecruitApi.Item job = item(1, null, "jobId", "3", "province", "浙江省", "mobile", "13700001111");
        RelateDetailActivity detail = detail(job);
        // A count of 0 in the header means the item starts with no comments.
        assertEquals("全部评论（0）", text(root(detail), R.id.all_comment_text));
        // Two taps toggle the favourite on and then off, and each tap has its own toast.
        click(detail.findViewById(R.id.idle_details_collectv));
        ServerRule.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        click(detail.findViewById(R.id.idle_details_collectv));
        ServerRule.await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        click(detail.findViewById(R.id.idle_details_sendmessage));
        Intent write = next(detail);
        ReCommentActivity composer = open(ReCommentActivity.class, write);
        type(composer, R.id.content_edit, "请问包住吗");
        click(composer.findViewById(R.id.send_text));
        ServerRule.await(() -> "评论发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The composer's result code and intent are handed to the detail by hand; the detail then
        // lists the new comment.
        shadowOf(detail).receiveResult(write, shadowOf(composer).getResultCode(), shadowOf(composer).getResultIntent());
        // A count of 2 is position 0 plus the one new comment.
        await(() -> list(detail).getAdapter().getCount() == 2);
        assertEquals("请问包住吗", shown(detail, 0).getContent());
        // The reply is typed into the detail's own content_edit and sent with send_btn, not
        // through the composer.
        click(row(list(detail), 1).findViewById(R.id.txt_reply));
        type(detail, R.id.content_edit, "包住");
        click(detail.findViewById(R.id.send_btn));
        ServerRule.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("包住", shown(detail, 0).getCommentReply().get(0).getContent());
        // The server holds two comments: the top-level one and its reply.
        assertEquals(2, server.state.recruitApi.comments.size());
        click(detail.findViewById(R.id.right_img));
        // The share sheet is found by its fragment tag, and its report entry opens the list of
        // reasons.
        DialogFragment sheet = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("ShareActionSheet");
        click(sheet.getDialog().findViewById(R.id.share_report));
        Dialog reasons = ShadowDialog.getLatestDialog();
        ((ListView) reasons.findViewById(R.id.lv_pop)).performItemClick(null, 2, 2);
        // Reason 2, chosen above, is expected to be sent as 职位已招满.
        click(reasons.findViewById(R.id.txt_sure));
        ServerRule.await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // A complaint matches only if it carries the item's id as relateId and the chosen reason
        // as content.
        assertTrue(server.state.complaints.stream().anyMatch(c -> c.has("relateId") && String.valueOf(job.id).equals(c.get("relateId").getAsString())
                && "职位已招满".equals(c.get("content").getAsString())));
    }

    /** A draft photo that can't be uploaded: the user is told and no comment goes out. */
    @Test
    public void aCommentWhosePhotoFailsToUploadIsNotSent() throws Exception {
        RecruitApi.Item job = item(1, null, "jobId", "3", "province", "浙江省");
        // comment_pics names a file in the cache directory that is never written, so its upload
        // fails.
        ReCommentActivity composer = open(ReCommentActivity.class, new Intent(app, ReCommentActivity.class).putExtra("post_id", job.id)
                .putExtra("type", 1).putExtra("comment_pics", new File(app.getCacheDir(), "gone.jpg").getPath()));
        type(composer, R.id.content_edit, "还招人吗");
        click(composer.findViewById(R.id.send_text));
        awaitToast("上传图片失败，请重新上传");
        // After the failure toast, no comment has reached the server.
        assertTrue(server.state.recruitApi.comments.isEmpty());
    }

    /** The user rewards the first comment with 2 ingots. */
    private static void rewardTwoIngots(RelateDetailActivity detail) throws InterruptedException {
        // The helper waits for the comment row and then opens the reward panel. It waits for the
        // panel to show with six amounts, picks amount 1 and confirms.
        GridView amounts = detail.findViewById(R.id.reward_amount_grid);
        await(() -> list(detail).getAdapter().getCount() == 2);
        click(row(list(detail), 1).findViewById(R.id.txt_reward));
        await(() -> detail.findViewById(R.id.reward_layout).getVisibility() == View.VISIBLE && amounts.getAdapter().getCount() == 6);
        amounts.performItemClick(null, 1, 1);
        click(detail.findViewById(R.id.reward_btn));
    }

    /** A comment is rewarded from the caller's ingots; when they run short a recharge is offered. */
    @Test
    public void aCommentIsRewardedFromTheIngotsUntilARechargeIsNeeded() throws Exception {
        RecruitApi.Item idle = item(2, null, "title", "九成新熨斗", "price", "80", "province", "北京市");
        comment(idle, idle.userId, 0, "可小刀");
        // A paid order with money 3 leaves a balance that is expected at 1 after one 2-ingot
        // reward, so it starts at 3.
        old("xyb/xybOrder/add", params("payType", 1, "money", 3), JsonObject.class);
        server.state.memberApi.notifyPaid(server.state.memberApi.orders(user).get(0).orderNo);
        RelateDetailActivity detail = detail(idle);
        rewardTwoIngots(detail);
        awaitToast("打赏成功");
        assertEquals(1, shown(detail, 0).getRewardNum());
        assertEquals(1, server.state.memberApi.coins(user));
        rewardTwoIngots(detail);
        // The second 2-ingot reward meets a balance of 1, so a recharge dialog is expected instead
        // of success.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.recharge_text) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.recharge_text));
        assertEquals(IngotsActivity.class.getName(), next(detail).getComponent().getClassName());
        // A newly opened detail still shows one reward, so the refused second reward was not
        // counted.
        RelateDetailActivity again = detail(idle);
        await(() -> list(again).getAdapter().getCount() == 2);
        assertEquals(1, shown(again, 0).getRewardNum());
    }

    /** Without a phone the caller is told so; one's own reply is deleted; a guest is sent to log in. */
    @Test
    public void detailGatesPhoneAndDeletesOwnReply() throws Exception {
        RecruitApi.Item shop = item(3, null, "title", "洗衣店转让", "area", "40", "province", "北京市");
        // The inner call makes the owner's top-level comment, and the outer call makes the
        // logged-in user's reply to it.
        RecruitApi.Comment reply = comment(shop, user.id, comment(shop, shop.userId, 0, "有意者联系").id, "还在吗");
        RelateDetailActivity detail = detail(shop);
        // The shop was seeded without a mobile number, so the phone tap shows the no_have_phone
        // dialog.
        click(detail.findViewById(R.id.lay_phone));
        assertEquals(app.getString(R.string.no_have_phone), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title));
        // Child 0 of the reply area is the user's reply; button 0 of its action sheet is expected
        // to delete it.
        click(((ViewGroup) row(list(detail), 1).findViewById(R.id.lay_reply)).getChildAt(0));
        click(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_buttons)).getChildAt(0));
        // The deletion is awaited on screen first, then checked in the server state.
        ServerRule.await(() -> shown(detail, 0).getCommentReply().isEmpty());
        assertTrue(server.state.recruitApi.comments.stream().noneMatch(c -> c.id == reply.id));
        // With the login info cleared, a favourite tap sends the guest to LoginActivity, which is
        // started through the application.
        app.saveLoginInfo(null);
        click(detail.findViewById(R.id.idle_details_collectv));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
