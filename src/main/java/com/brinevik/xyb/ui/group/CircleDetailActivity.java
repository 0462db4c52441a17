/*
 * Shows one friend-circle post through the list adapter, with mList holding at most that one
 * entry, so every handler reads index 0 or the position the adapter gives. Success callbacks
 * ignore their positions and simply reload. Comments and replies go through CommentActivity, whose
 * RESULT_OK triggers the same reload. Login is checked before each user action, and deletion is
 * offered, through an action sheet, only on the current user's own comments.
 */
package com.brinevik.xyb.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.WashFriendsCircleListEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.find.bean.CommentItemEntity;
import com.brinevik.xyb.ui.find.bean.LikeItemEntity;
import com.brinevik.xyb.ui.find.bean.OkEntity;
import com.brinevik.xyb.ui.find.bean.WashFriendsCircleEntity;
import com.brinevik.xyb.ui.group.adapter.FriendsCircleAdapter;
import com.brinevik.xyb.ui.group.contract.WashFriendsCircleContract;
import com.brinevik.xyb.ui.group.presenter.WashFriendsCirclePresenter;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.ui.me.UserCenterActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.ActionSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * 洗友圈动态详情：extra "position" 是动态 id（long）。按动态列表的样子显示这一条，
 * 点赞、关注、评论、回复和删除自己的评论后重新取一次详情。
 */
public class CircleDetailActivity extends BaseActivity<WashFriendsCirclePresenter> implements WashFriendsCircleContract.View {

    private static final int COMMENT_REQUEST_CODE = 100;

    /**
     * The post id from the intent, reused by every reload and sent as CommentActivity's post_id.
     */
    private long circleId;
    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<WashFriendsCircleEntity> mList = new ArrayList<>();
    private FriendsCircleAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detail);
        createPresenter(new WashFriendsCirclePresenter(this));
        // A missing extra gives -1, which ends the screen before any request is made.
        circleId = getIntent().getLongExtra("position", -1);
        if (circleId == -1) {
            showToast("获取信息失败");
            finish();
            return;
        }
        presenter.getDataInfo(circleId);
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FriendsCircleAdapter(this, mList, false);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void bindEvent() {
        mAdapter.setOnItemClick(new FriendsCircleAdapter.onItemClick() {
            @Override
            public void commentClick(int position) {
                // Each action below runs only when AppUtils.toNotLogin returns true.
                if (AppUtils.toNotLogin(CircleDetailActivity.this)) {
                    toComment(-1, null);
                }
            }

            @Override
            public void commentNameClick(int position, long id, String name, int commentPosition) {
                if (AppUtils.toNotLogin(CircleDetailActivity.this)) {
                    // Tapping one's own name offers deletion instead of a reply; the comment is
                    // looked up in entry 0, the only post in the list.
                    if (id == XYBApplication.getInstance().getUserId_2()) {
                        showDeleteSheet(mList.get(0).getCommentRows().get(commentPosition).getId(), commentPosition);
                    } else {
                        toComment(id, name);
                    }
                }
            }

            @Override
            public void mDeleteComment(CommentItemEntity bean, int position1, int position2) {
                // Deletion is offered only for the current user's own comments; other taps do
                // nothing here.
                if (AppUtils.toNotLogin(CircleDetailActivity.this)
                        && bean.getUserId() == XYBApplication.getInstance().getUserId_2()) {
                    showDeleteSheet(bean.getId(), position2);
                }
            }

            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onBottomClick(LikeItemEntity bean, int position) {
            }

            @Override
            public void avatarClick(int position) {
                if (AppUtils.toNotLogin(CircleDetailActivity.this)) {
                    startActivity(new Intent(CircleDetailActivity.this, UserCenterActivity.class)
                            .putExtra("user_id", mList.get(position).getUserId()));
                }
            }

            @Override
            public void praiseClick(int position) {
                if (AppUtils.toNotLogin(CircleDetailActivity.this)) {
                    WashFriendsCircleEntity entity = mList.get(position);
                    // An isLike of 0 means not liked, and the post id is sent; otherwise the
                    // nonzero isLike value itself is passed, with 1 as the first argument.
                    if (entity.getIsLike() == 0) {
                        presenter.sendPraise(0, entity.getId(), position);
                    } else {
                        presenter.sendPraise(1, entity.getIsLike(), position);
                    }
                }
            }

            @Override
            public void focusClick(int position) {
                if (AppUtils.toNotLogin(CircleDetailActivity.this)) {
                    WashFriendsCircleEntity entity = mList.get(position);
                    // Same pattern as liking: 0 means not followed, and the author's user id is
                    // sent; otherwise the isFollow value is passed to sendUnFocus.
                    if (entity.getIsFollow() == 0) {
                        presenter.sendFocus(entity.getUserId(), position);
                    } else {
                        presenter.sendUnFocus(entity.getIsFollow(), position);
                    }
                }
            }

            @Override
            public void ImageViewClick(int position) {
            }
        });
    }

    /**
     * 写评论；replyUserId 为 -1 时是评论动态，否则是回复这个人。
     */
    private void toComment(long replyUserId, String name) {
        // post_id, empty content and pictures, position 0 and choose_type -2 go with every comment
        // and reply alike.
        Intent intent = new Intent(this, CommentActivity.class)
                .putExtra("post_id", circleId)
                .putExtra("comment_content", "")
                .putExtra("comment_pics", "")
                .putExtra("position", 0)
                .putExtra("choose_type", -2L);
        if (replyUserId != -1) {
            intent.putExtra("type", replyUserId).putExtra("name_url", name);
        }
        startActivityForResult(intent, COMMENT_REQUEST_CODE);
        // Called right after starting CommentActivity so the slide-from-bottom animation applies
        // to that transition.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    private void showDeleteSheet(final long commentId, final int commentPosition) {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("删除该条评论")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Index 0 is the only other button, the delete one; dismissing does
                        // nothing.
                        if (index == 0) {
                            presenter.deleteConment(commentId, 0, commentPosition);
                        }
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled comment leaves the post as it was.
        if (requestCode == COMMENT_REQUEST_CODE && resultCode == RESULT_OK) {
            presenter.getDataInfo(circleId);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void getDataSuccess(WashFriendsCircleEntity detail) {
        // A null detail leaves the list empty, so the screen shows no row.
        mList.clear();
        if (detail != null) {
            mList.add(detail);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void praiseSuccess(OkEntity result, int position) {
        showToast("点赞成功");
        // The post is fetched again instead of flipping isLike locally, so the next tap reads the
        // server's value; the same holds for the callbacks below.
        presenter.getDataInfo(circleId);
    }

    @Override
    public void noPraiseSuccess(AddOkEntity entity, int position, long id) {
        showToast("取消点赞成功");
        presenter.getDataInfo(circleId);
    }

    @Override
    public void focusSuccess(long id, int position) {
        showToast("关注成功");
        presenter.getDataInfo(circleId);
    }

    @Override
    public void unFocusSuccess(int position) {
        showToast("取消关注成功");
        presenter.getDataInfo(circleId);
    }

    @Override
    public void onDeleteSuccess(int index1, int index2) {
        showToast("评论删除成功");
        presenter.getDataInfo(circleId);
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    /**
     * The list, circle-deletion and dialog callbacks belong to the shared contract; nothing here
     * reacts to them.
     */
    @Override
    public void getListSuccess(WashFriendsCircleListEntity detailList) {
    }

    @Override
    public void onDeleteCircleSuccess(String result) {
    }

    @Override
    public void showH5Dialog(HttpDialogBean bean) {
    }
}
