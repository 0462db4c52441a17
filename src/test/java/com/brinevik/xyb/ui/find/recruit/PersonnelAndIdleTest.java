/*
 * Drives two screens under Robolectric as a logged-in user, with the login, open, await and click
 * helpers from FindToolTestBase. The first test seeds one recruitment through the
 * xyb/xybRecruit/add call. It waits for the first tab's list to show that recruitment, taps it,
 * checks the detail intent that results, then switches tabs. The second test builds a
 * RecruitEntity locally, passes it as the relate_data extra, and checks that the send-message
 * button starts CommentActivity for a result.
 */
package com.brinevik.xyb.ui.find.recruit;

import static com.brinevik.xyb.ui.group.RankingAndRewardTest.old;
import static com.brinevik.xyb.ui.group.RankingAndRewardTest.params;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.find.FindToolTestBase;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.ui.find.bean.RecruitEntity;
import com.brinevik.xyb.ui.group.CommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The talent screen's recruitment pages (PersonnelActivity) and the idle item's detail
 * (IdleDetailsActivity); neither has a starter in the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonnelAndIdleTest extends FindToolTestBase {

    @Test
    public void talentTabsListRecruitmentsAndOpenTheTappedOne() throws Exception {
        login("13666040001");
        old("xyb/xybRecruit/add", params("jobId", 3, "salary", "6000", "province", "上海市", "city", "上海市",
                "county", "徐汇区", "welfare", "包吃住", "nature", "全职", "desc", "招干洗技师"), AddOkEntity.class);
        PersonnelActivity talent = open(PersonnelActivity.class, new Intent(app, PersonnelActivity.class));
        TabLayout tabs = talent.findViewById(R.id.top_tab_layout);
        assertEquals(2, tabs.getTabCount());
        // Fragment 0 is taken as the first tab's page; its list is found under that fragment's own
        // view, not the activity's.
        Fragment page = talent.getSupportFragmentManager().getFragments().get(0);
        ListView rows = page.getView().findViewById(R.id.swipe_target);
        // The list fills asynchronously from the server, so the test polls until a row exists and
        // row 0 carries the expected job name.
        await(() -> rows.getAdapter().getCount() > 0
                && "干洗技师".equals(((EquipmentTransferEntity) rows.getAdapter().getItem(0)).getJobName()));
        // performItemClick with a null view still calls the list's item-click listener, which is
        // what starts the detail.
        rows.performItemClick(null, 0, 0);
        Intent detail = shadowOf(talent).getNextStartedActivity();
        assertEquals(RelateDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Type 1 marks a recruitment and relateId carries row 0's id; the defaults of 0 make a
        // missing extra fail the check.
        assertEquals(1, detail.getIntExtra("type", 0));
        assertEquals(((EquipmentTransferEntity) rows.getAdapter().getItem(0)).getId(), detail.getLongExtra("relateId", 0));

        // Selecting tab 1 must move the ViewPager to page 1, so the tabs and the pager stay
        // linked.
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) talent.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void idleDetailsOpensTheCommentEditor() throws Exception {
        login("13666040002");
        // The item is built locally rather than seeded on the server, and only its id and userId
        // are filled.
        RecruitEntity item = new RecruitEntity();
        item.setId(1);
        item.setUserId(2);
        IdleDetailsActivity details = open(IdleDetailsActivity.class,
                new Intent(app, IdleDetailsActivity.class).putExtra("relate_data", item).putExtra("title", "闲置"));
        click(details, R.id.idle_details_sendmessage);
        // The editor is started for a result, so it is read from the for-result queue along with
        // its request code, 100.
        ShadowActivity.IntentForResult comment = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(CommentActivity.class.getName(), comment.intent.getComponent().getClassName());
        assertEquals(100, comment.requestCode);
    }
}
