/*
 * Shows one paged list of notices chosen by the "type" extra, loaded through
 * SystemMessagePresenter with pull-to-refresh and load-more. A refresh sets pageNo to 1 and a
 * load-more increments it, each then calling doRequest. The presenter answers through
 * onSystemSuccess, onForumSuccess or onQuestionSuccess, which stop the spinner and hand the rows
 * to setAdapter or, for feedback, to setFeedBackAdapter; onFailure reports errors. Type 2 is the
 * feedback list: it gets a title button to FeedbackActivity, and its rows ignore click and
 * long-press. For other types a tap opens the resource named by relateType and relateId, and a
 * long-press offers deleting the notice, after which a successful delete reloads the list.
 */
package com.brinevik.xyb.ui.message;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.BaseMessageEntity;
import com.brinevik.xyb.entity.DeleteNoticeEntity;
import com.brinevik.xyb.entity.ForumMessageEntity;
import com.brinevik.xyb.entity.ForumMessageListEntity;
import com.brinevik.xyb.entity.QuestionMessageEntity;
import com.brinevik.xyb.entity.QuestionMessageListEntity;
import com.brinevik.xyb.entity.SystemMessageEntity;
import com.brinevik.xyb.entity.SystemMessageListEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.TeachersAcicity;
import com.brinevik.xyb.ui.find.recruit.RelateDetailActivity;
import com.brinevik.xyb.ui.group.CircleDetailActivity;
import com.brinevik.xyb.ui.group.PostDetailActivity;
import com.brinevik.xyb.ui.group.VideoDetailActivity;
import com.brinevik.xyb.ui.me.FeedbackActivity;
import com.brinevik.xyb.ui.me.UserCenterActivity;
import com.brinevik.xyb.ui.message.adapter.FeedbackAdapter;
import com.brinevik.xyb.ui.message.adapter.SystemMessageItemAdapter;
import com.brinevik.xyb.ui.message.contract.SystemMessageContract;
import com.brinevik.xyb.ui.message.presenter.SystemMessagePresenter;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseActivity<SystemMessagePresenter> implements SystemMessageContract.View{

    private static final String TAG = "SystemMessageActivity" ;
    /**
     * List kind read from the intent's "type" extra in onCreate, -1 when absent; it is passed on
     * every request, and 2 selects the feedback branch in the listeners.
     */
    private int type;

    private SwipeToLoadLayout swipeToLoadLayout;
    private ListView listView;

    /**
     * Created on the first call to setAdapter; the item click and long-click listeners read rows
     * from this adapter, so it serves every type except 2, which uses feedbackAdapter.
     */
    private SystemMessageItemAdapter adapter;
    private FeedbackAdapter feedbackAdapter;

    /**
     * Page of the latest request, starting at 1; refreshComplete and both adapter setters read it
     * to tell a first page from a following one, so it must be set before each doRequest.
     */
    private int pageNo = 1;

    /**
     * Resetting to page 1 makes the reply replace the list instead of being appended to it.
     */
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageNo = 1;
            presenter.doRequest(type, pageNo);
        }
    };

    /**
     * Incremented before the request so the reply is appended; onFailure steps it back if that
     * page fails.
     */
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            pageNo++;
            presenter.doRequest(type, pageNo);
        }
    };

    /**
     * Picks the spinner to stop from pageNo: page 1 came from a refresh, any later page from a
     * load-more.
     */
    private void refreshComplete() {
        if (pageNo == 1) {
            swipeToLoadLayout.setRefreshing(false);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * Page 1 replaces the adapter's rows and later pages append. Load-more stays enabled only
     * while fewer rows are shown than count, the server's total: with count 25 and 10 rows per
     * page, pages 1 and 2 leave 10 and 20 rows and keep it on, and page 3 brings 25 and turns it
     * off. An empty reply with count 0 turns it off at once, since 0 >= 0.
     */
    private void setAdapter(List<BaseMessageEntity> list, int count) {
        if (adapter == null) {
            adapter = new SystemMessageItemAdapter(this);
            listView.setAdapter(adapter);
        }

        if (pageNo == 1) {
            adapter.setDataList(list);
        } else {
            adapter.appendList(list);
        }

        if (adapter.getCount() >= count) {
            swipeToLoadLayout.setLoadMoreEnabled(false);
        } else {
            swipeToLoadLayout.setLoadMoreEnabled(true);
        }
    }

    /**
     * Same paging rules as setAdapter, applied to the feedback rows and to feedbackAdapter.
     */
    private void setFeedBackAdapter(List<QuestionMessageEntity> list, int count) {
        if (feedbackAdapter == null) {
            feedbackAdapter = new FeedbackAdapter(this);
            listView.setAdapter(feedbackAdapter);
        }

        if (pageNo == 1) {
            feedbackAdapter.setDataList(list);
        } else {
            feedbackAdapter.appendList(list);
        }

        if (feedbackAdapter.getCount() >= count) {
            swipeToLoadLayout.setLoadMoreEnabled(false);
        } else {
            swipeToLoadLayout.setLoadMoreEnabled(true);
        }
    }

    /**
     * swipeToLoadLayout and listView are assigned only here, so onCreate's later use of them needs
     * this method to have run by then.
     */
    @Override
    public void initView() {
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) findViewById(R.id.swipe_target);

        swipeToLoadLayout.setOnRefreshListener(refreshListener);
        swipeToLoadLayout.setOnLoadMoreListener(loadMoreListener);
    }

    /**
     * Only the title's right text is handled, and that listener is attached only for type 2.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_text:
                startActivity(new Intent(SystemMessageActivity.this , FeedbackActivity.class));
                break;
        }
    }

    @Override
    public void bindEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        createPresenter(new SystemMessagePresenter(this));

        type = getIntent().getIntExtra("type" , -1);
        String title = getIntent().getStringExtra("title");
        titleBar.setTitleContent(title);

        // Only the feedback list gets the right-hand title button, which opens FeedbackActivity.
        if(type == 2){
            //反馈
            titleBar.setRightTextContent("反馈");
            titleBar.setRightTextOnClickListener(this);
        }


        // Nothing here calls doRequest directly; the first page is asked for only through
        // refreshListener, so the initial load depends on this refreshing state reaching
        // onRefresh.
        swipeToLoadLayout.setRefreshing(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == 2) {
                    return; // feedback rows (feedbackAdapter) lead nowhere
                }
                // Rows come from adapter, which only the non-feedback types fill, hence the early
                // return above.
                BaseMessageEntity entity = adapter.getItem(position);
                Intent intent = new Intent();
                /*
                 * 根据relateType 和 relateId查询对应的资源
                 * relate_type
                 *     1社区发言贴
                 *     3职位
                 *     4简历
                 *     5微信号
                 *     6圈子
                 *     7老师
                 *     8视频圈子贴
                 */
                int RECRUITMENT_TYPE ;
                // Maps relate types 3, 4 and 5 to 1, 2 and 3 for RelateDetailActivity's "type"
                // extra; the 0 case is never sent, because only the 3/4/5 branch reads this value.
                if(entity.getRelateType() == 3){
                    RECRUITMENT_TYPE = 1 ;
                }else if(entity.getRelateType() == 4){
                    RECRUITMENT_TYPE = 2 ;
                }else if(entity.getRelateType() == 5){
                    RECRUITMENT_TYPE = 3 ;
                }else{
                    RECRUITMENT_TYPE = 0 ;
                }

                // Every branch parses relateId with Long.parseLong, so a null or non-numeric
                // relateId throws NumberFormatException here.
                if(entity.getRelateType() == 1){
                    //社区帖子
                    intent.setClass(SystemMessageActivity.this , PostDetailActivity.class);
                    intent.putExtra("post_id" , Long.parseLong(entity.getRelateId()));
                    startActivity(intent);
                }else if(entity.getRelateType() == 3 || entity.getRelateType() == 4 || entity.getRelateType() == 5){
                    //工作，简历，微信号
                    intent.setClass(SystemMessageActivity.this , RelateDetailActivity.class);
                    intent.putExtra("relateId" , Long.parseLong(entity.getRelateId()));
                    intent.putExtra("type" , RECRUITMENT_TYPE);
                    startActivity(intent);
                }else if(entity.getRelateType() == 6){
                    //圈子
                    intent.setClass(SystemMessageActivity.this , CircleDetailActivity.class);
                    // The circle's id is passed under the key "position".
                    intent.putExtra("position" , Long.parseLong(entity.getRelateId()));
                    startActivity(intent);
                }else if(entity.getRelateType() == 7){
                    //老师
                    intent.setClass(SystemMessageActivity.this , TeachersAcicity.class);
                    intent.putExtra("teacher_id" , Long.parseLong(entity.getRelateId()));
                    startActivity(intent);
                }else if(entity.getRelateType() == 8){
                    //视频圈子
                    intent.setClass(SystemMessageActivity.this , VideoDetailActivity.class);
                    intent.putExtra("post_id" , Long.parseLong(entity.getRelateId()));
                    startActivity(intent);
                }else{
                    //用户
                    intent = new Intent(SystemMessageActivity.this, UserCenterActivity.class);
                    // Any relate type not matched above, such as 0 or 2, treats relateId as a user
                    // id and opens that user's profile.
                    intent.putExtra("user_id" , Long.parseLong(entity.getRelateId()));
                    startActivity(intent);
                }




            }
        });

        // Returning true consumes the long-press so the item click does not fire as well; type 2
        // returns false and shows no dialog.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                if (type == 2) {
                    return false; // feedback rows are not notices
                }
                Dialog deleteDialog = null;
                deleteDialog = new AlertDialog.Builder(SystemMessageActivity.this).setTitle("温馨提示").setMessage("是否要删除这条消息").setPositiveButton("删除",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The row is looked up when the button is pressed, by the position
                                // captured at the long-press, and deletion is requested by the
                                // notice's id as a string.
                                BaseMessageEntity  entity = adapter.getItem(position);
                                presenter.deleteRequest(String.valueOf(entity.getId()));
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
                // The dialog is shown only while the activity is not finishing and the dialog is
                // not already showing.
                if (!SystemMessageActivity.this.isFinishing() && !deleteDialog.isShowing()) {
                    deleteDialog.show();
                }

                return true;
            }
        });
    }

    @Override
    public void onFailure(String msg) {
        // Stop the spinner before reporting the error, so the list can be pulled again; a failed
        // page is asked again by the next load-more (a failed delete leaves the page as it is).
        boolean loadingMore = swipeToLoadLayout.isLoadingMore();
        // Order matters: refreshComplete must still see the failed page number. If page 2 fails,
        // it stops the load-more spinner; stepping pageNo back to 1 first would stop the refresh
        // spinner instead. Afterwards, if page 3 failed, pageNo returns to 2 and the next
        // load-more asks for 3 again.
        refreshComplete();
        if (loadingMore) {
            pageNo--;
        }
        showToast(msg);
    }

    /**
     * System notices are copied into BaseMessageEntity so that system and forum lists share
     * SystemMessageItemAdapter and the click and delete handlers; getCount is the server's total
     * across pages, not this page's size.
     */
    @Override
    public void onSystemSuccess(SystemMessageListEntity entity) {
        refreshComplete();
        List<BaseMessageEntity> list = new ArrayList<>();
        for (SystemMessageEntity messageEntity : entity.getRows()) {
            BaseMessageEntity baseMessageEntity = new BaseMessageEntity();
            baseMessageEntity.setTitle(messageEntity.getTitle());
            baseMessageEntity.setContent(messageEntity.getContent());
            baseMessageEntity.setTime(messageEntity.getAddTimeStr());
            baseMessageEntity.setUserId(messageEntity.getUserId());
            baseMessageEntity.setRelateId(messageEntity.getRelateId());
            baseMessageEntity.setRelateType(messageEntity.getRelateType());
            baseMessageEntity.setId(messageEntity.getId());
            list.add(baseMessageEntity);
        }

        setAdapter(list, entity.getCount());
    }

    /**
     * Feedback rows go to FeedbackAdapter unchanged, with no conversion.
     */
    @Override
    public void onQuestionSuccess(QuestionMessageListEntity entity) {
        refreshComplete();
        setFeedBackAdapter(entity.getRows(), entity.getCount());
    }

    /**
     * Forum notices are copied into the same BaseMessageEntity shape as system notices, so
     * setAdapter and the item listeners treat both alike.
     */
    @Override
    public void onForumSuccess(ForumMessageListEntity entity) {
        refreshComplete();
        List<BaseMessageEntity> list = new ArrayList<>();
        for (ForumMessageEntity messageEntity : entity.getRows()) {
            BaseMessageEntity baseMessageEntity = new BaseMessageEntity();
            baseMessageEntity.setTitle(baseMessageEntity.getTitle());
            baseMessageEntity.setContent(messageEntity.getContent());
            baseMessageEntity.setUserId(messageEntity.getUserId());
            baseMessageEntity.setRelateId(messageEntity.getRelateId());
            baseMessageEntity.setRelateType(messageEntity.getRelateType());
            baseMessageEntity.setTime(messageEntity.getAddTimeStr());
            baseMessageEntity.setId(messageEntity.getId());
            list.add(baseMessageEntity);
        }

        setAdapter(list, entity.getCount());
    }

    /**
     * Only a true result triggers a reload, which relies on the refreshing state reaching
     * refreshListener; that resets pageNo to 1, so the list is replaced. A false result leaves the
     * list as it is.
     */
    @Override
    public void onDeleteSuccess(DeleteNoticeEntity entity) {
        Log.e(TAG, "onDeleteSuccess: "+ entity.isResult() );
        if(entity.isResult()){
            //删除成功

            //刷新
            swipeToLoadLayout.setRefreshing(true);

        }
    }
}
