/*
 * Exercises the defect record screens under Robolectric: the list with its search and paging, the
 * record form, and the web detail that sends a record to the customer. record() stores records
 * through the app's own client as the logged-in user, so every test logs in before adding or
 * listing. Tests open the list, wait for the adapter count, then check rows, the intents tapped
 * rows start, and the defects and pushes stored on the server side. The last test registers this
 * instance on the default EventBus to collect PopEntity events into sent, and unregisters in
 * finally.
 */
package com.brinevik.xyb.ui.find.defects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.standin.FindApi;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.find.FindToolTestBase;
import com.brinevik.xyb.ui.find.bean.OkEntity;
import com.brinevik.xyb.ui.find.defects.bean.DefectsBean;
import com.brinevik.xyb.ui.find.electronicbill.bean.PopEntity;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DefectsTest extends FindToolTestBase {
    /**
     * Filled by onSent only while the instance is registered, which happens in the last test
     * alone.
     */
    private final List<PopEntity> sent = new ArrayList<>();

    @Subscribe
    public void onSent(PopEntity entity) {
        sent.add(entity);
    }

    /** A record of the logged-in user, stored through the app's own client; answers its id. */
    private static long record(String clothesNo, String mobile) throws InterruptedException {
        JsonObject record = new JsonObject();
        record.addProperty("clothesNo", clothesNo);
        // Without a mobile the record has no customer number, so sharing it later asks for one.
        if (mobile != null) {
            record.addProperty("customerMobile", mobile);
        }
        record.addProperty("pics", "http://xyb-files.example/xyb-media/" + clothesNo + ".jpg");
        record.addProperty("recordTime", "2024-05-01 10:00:00");
        // The add response's result is used as the new record's id.
        return request("defect/add", record, OkEntity.class).isResult();
    }

    private static FindApi.Defect last() {
        // The most recently stored defect; throws when none are stored.
        return find.defects.get(find.defects.size() - 1);
    }

    /** The row at position, scrolled into view. */
    private static View row(RecyclerView rows, int position) throws InterruptedException {
        // RecyclerView binds holders only near the visible range, so it scrolls first and waits
        // for the holder to exist.
        rows.scrollToPosition(position);
        await(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String row(RecyclerView rows, int position, int id) throws InterruptedException {
        return ((TextView) row(rows, position).findViewById(id)).getText().toString();
    }

    private DefectsListActivity list(int rows) throws InterruptedException {
        DefectsListActivity list = open(DefectsListActivity.class, new Intent(app, DefectsListActivity.class).putExtra("province", ""));
        // The count includes a header at position 0 showing the total, so two records give three
        // items.
        await(() -> ((RecyclerView) list.findViewById(R.id.swipe_target)).getAdapter().getItemCount() == rows);
        settle();
        return list;
    }

    private static void submit(RecordInformationActivity record) {
        record.findViewById(R.id.recird_information_submit).performClick();
        // A save needs both the submit tap and the confirmation tap in the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_materia_ensure).performClick();
    }

    @Test
    public void listShowsTheUsersRecordsSearchesThemAndOpensTheTappedOne() throws Exception {
        login("13800140001");
        long first = record("A001", "13800140011");
        record("B002", null);
        DefectsListActivity list = list(3);
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        assertEquals("共2条瑕疵记录", row(rows, 0, R.id.defects_top_text));
        // Newest first: B002, added last, is at position 1, and A001 is at position 2.
        assertEquals("衣物编号：B002", row(rows, 1, R.id.item_defects_serial));
        assertEquals("秒", row(rows, 1, R.id.item_defects_recording_text));
        assertEquals("顾客电话：13800140011", row(rows, 2, R.id.item_defects_telephone));

        // Searching A00 leaves the header plus A001, which is now at position 1.
        type(list, R.id.defects_list_edit, "A00");
        await(() -> rows.getAdapter().getItemCount() == 2);
        settle();
        assertEquals("衣物编号：A001", row(rows, 1, R.id.item_defects_serial));
        row(rows, 1).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(WebDetailDefectsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail URL and the passed bean both carry the tapped record's id.
        assertEquals("http://www.app-host.example/web/order/record/index.html?isApp=1&defectId=" + first, detail.getStringExtra("url"));
        assertEquals(String.valueOf(first), ((DefectsBean) detail.getSerializableExtra("data")).getDefectId());
    }

    /** A load-more that fails (the token ran out) asks for the same page again. */
    @Test
    public void aFailedLoadMoreAsksForItsPageAgain() throws Exception {
        login("13800140005");
        for (int i = 0; i < 11; i++) {
            record("F" + i, null);
        }
        // Eleven records fill a first page of ten plus the header; the eleventh arrives only with
        // a load-more.
        DefectsListActivity list = list(11);
        SwipeToLoadLayout layout = list.findViewById(R.id.swipeToLoadLayout);
        ServerRule.awaitAtRest(layout);
        // Kept to tell when the app replaces its token after the failed request.
        Object token = app.getTokenEntity();
        server.expireTokens();
        layout.setLoadingMore(true);
        await(() -> app.getTokenEntity() != token);
        // The failed load must end before a second load-more is asked for; that one brings the
        // 12th item.
        ServerRule.awaitAtRest(layout);
        layout.setLoadingMore(true);
        await(() -> ((RecyclerView) list.findViewById(R.id.swipe_target)).getAdapter().getItemCount() == 12);
    }

    @Test
    public void newRecordWithItsPhotoIsSavedAndTheListReloads() throws Exception {
        ServerState.User me = login("13800140002");
        record("B000", null);
        DefectsListActivity list = list(2);
        list.findViewById(R.id.defects_list_record).performClick();
        Intent form = shadowOf(list).getNextStartedActivity();
        RecordInformationActivity record = open(RecordInformationActivity.class, form);
        // The photo upload needs this info, so picking waits for it.
        await(() -> HttpUtil.getOssInfo() != null);
        type(record, R.id.recird_information_order, "C003");
        type(record, R.id.recird_information_phone, "13800140022");
        type(record, R.id.recird_information_instructions, "收衣时已有油渍");
        record.findViewById(R.id.recird_information_link).performClick();
        // Confirming the picker's default choice stores the link as 收衣中.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_picker_ensure).performClick();
        pickPhoto(record, R.id.recird_information_postphotolayout);
        submit(record);
        await(record::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(record).getResultCode());
        assertEquals(me.id, last().userId);
        assertEquals("C003", last().clothesNo);
        assertEquals("收衣时已有油渍", last().defectDesc);
        assertEquals("收衣中", last().link);
        assertTrue(last().pics.endsWith(".jpg"));

        // Hands the list the RESULT_OK the form set, which makes it reload and show the new
        // record.
        shadowOf(list).receiveResult(form, Activity.RESULT_OK, null);
        await(() -> ((RecyclerView) list.findViewById(R.id.swipe_target)).getAdapter().getItemCount() == 3);
    }

    @Test
    public void recordWithoutPhotoOrWithABadPhoneIsNotSaved() throws Exception {
        login("13800140003");
        int before = find.defects.size();
        RecordInformationActivity record = open(RecordInformationActivity.class, new Intent(app, RecordInformationActivity.class));
        await(() -> HttpUtil.getOssInfo() != null);
        submit(record);
        // With no photo the form stops at the photo check before it looks at the phone.
        awaitToast("请最少上传一张图片");
        pickPhoto(record, R.id.recird_information_postphotolayout);
        // A seven-digit number fails the phone check, so nothing is stored and the form stays
        // open.
        type(record, R.id.recird_information_phone, "1380014");
        submit(record);
        awaitToast("请输入正确的手机号");
        assertFalse(record.isFinishing());
        assertEquals(before, find.defects.size());
    }

    @Test
    public void recordIsTextedToTheStoredOrTypedMobileAndMarkedShared() throws Exception {
        login("13800140004");
        EventBus.getDefault().register(this);
        try {
            long known = record("D004", "13800140044");
            record("E005", null);
            DefectsListActivity list = list(3);
            RecyclerView rows = list.findViewById(R.id.swipe_target);
            // Position 2 is D004, the older record, which has a stored mobile.
            row(rows, 2).performClick();
            WebDetailDefectsActivity detail = open(WebDetailDefectsActivity.class, shadowOf(list).getNextStartedActivity());
            assertEquals("发送给顾客", text(detail, R.id.recird_information_submit));
            click(detail, R.id.recird_information_submit);
            // The first share option sends at once to the stored mobile; each push holds the
            // record id, then the number.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_first).performClick();
            await(() -> text(detail, R.id.recird_information_submit).equals("已发送给顾客"));
            assertEquals(String.valueOf(known), find.pushes.get(find.pushes.size() - 1)[0]);
            assertEquals("13800140044", find.pushes.get(find.pushes.size() - 1)[1]);
            // D004 was added before E005, so it is second to last in the stored defects.
            assertEquals(1, find.defects.get(find.defects.size() - 2).isShare);
            assertEquals(1, sent.get(0).getPosition());

            // E005 has no mobile, so the share option opens a dialog where the number is typed.
            row(rows, 1).performClick();
            WebDetailDefectsActivity other = open(WebDetailDefectsActivity.class, shadowOf(list).getNextStartedActivity());
            click(other, R.id.recird_information_submit);
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_first).performClick();
            Dialog phone = ShadowDialog.getLatestDialog();
            ((EditText) phone.findViewById(R.id.dialog_edit_phone_edit)).setText("13800140055");
            phone.findViewById(R.id.dialog_edit_phone_ensure).performClick();
            await(() -> last().isShare == 1);
            assertEquals("13800140055", find.pushes.get(find.pushes.size() - 1)[1]);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
