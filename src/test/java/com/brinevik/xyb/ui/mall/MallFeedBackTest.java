/*
 * Opens the mall category screen and reaches the feedback screen through the popup behind its more
 * button. An empty submission is refused with a toast. A filled one is stored on the server with
 * trimmed content and type "2" once switch2 is on. The server's memberApi.feedbacks list is read
 * directly and counted before the valid submission, so earlier entries do not matter.
 */
package com.brinevik.xyb.ui.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Feedback on the mall, from its "more" menu. */
@RunWith(RobolectricTestRunner.class)
public class MallFeedBackTest extends MallTestBase {

    @Test
    public void feedbackIsSentWithItsKind() throws Exception {
        login("13800138951");
        MallClassifyListActivity mall = open(MallClassifyListActivity.class, new Intent(app, MallClassifyListActivity.class)
                .putExtra("type_index", "1"));
        // Its goods first: they are asked once the categories are in, under a loading dialog of
        // their own, which would otherwise show over the feedback screen's dialogs.
        await(() -> !texts(list(mall, R.id.swipe_target1), R.id.item_mall_list_name).isEmpty());
        mall.findViewById(R.id.more_img).performClick();
        // The menu is a popup, not an activity, so it is read back from the application's shadow.
        PopupWindow more = shadowOf(app).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.feedback).performClick();
        MallFeedBackActivity screen = open(MallFeedBackActivity.class, shadowOf(mall).getNextStartedActivity());

        // Empty content is refused with a toast before anything is sent.
        screen.findViewById(R.id.submit).performClick();
        await(() -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> sent = server.state.memberApi.feedbacks;
        // The count before the valid submission; it grows by exactly one.
        int before = sent.size();

        ((Switch) screen.findViewById(R.id.switch2)).setChecked(true);
        ((TextView) screen.findViewById(R.id.problem)).setText("  发货太慢  ");
        // With the text padded with spaces and switch2 on, the stored content is trimmed and its
        // type is "2".
        screen.findViewById(R.id.submit).performClick();
        // Waits for the dialog that has the status text, since another dialog may be the latest
        // before it.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_status_text) != null);
        assertEquals("提交成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_status_text)).getText().toString());
        assertEquals(before + 1, sent.size());
        JsonObject feedback = sent.get(sent.size() - 1);
        assertEquals("发货太慢", feedback.get("content").getAsString());
        assertEquals("2", feedback.get("type").getAsString());
        // The screen closes a moment later (its own timer, on another thread).
        await(screen::isFinishing);
    }
}
