/*
 * Shows one post for moderation and lets the reviewer approve or reject it. onCreate reads the
 * post id from the "post_id" intent extra and asks the presenter for its details, and
 * onDetailSuccess fills the header, avatar, signature, publish time, text and photo grid. Tapping
 * agree or refuse stores the choice in checkState and opens a confirm or text-entry dialog. That
 * dialog's callback sends checkState, postId and the reason to the presenter. onCheckSuccess shows
 * a status dialog, then one second later closes the screen and posts a refresh event on EventBus.
 */
package com.brinevik.xyb.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostDetailEntity;
import com.brinevik.xyb.entity.PostDetailResultEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.me.contract.PostDetailCheckContract;
import com.brinevik.xyb.ui.me.presenter.PostDetailCheckPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.MyDialog;
import com.brinevik.xyb.view.PostPhotoLayout;
import com.brinevik.xyb.view.RoundImageView;
import com.brinevik.xyb.view.UserHeaderLayout;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class PostDetailCheckActivity extends BaseActivity<PostDetailCheckPresenter> implements PostDetailCheckContract.View, View.OnClickListener {

    //头像
    private RoundImageView avatarImg;

    //昵称
    private TextView nameText;

    //内容
    private TextView contentText;

    //图片
    private PostPhotoLayout photoLayout;

    private UserHeaderLayout userHeaderLayout;
    //发布时间
    private TextView publishTimeText;

    //拒绝、通过
    private TextView txt_refuse, txt_agree;
    //个性签名
    private TextView signature_text;

    //通过拒绝状态
    private int checkState = 0;
    /**
     * Null until onDetailSuccess receives a non-null result.
     */
    private PostDetailEntity detailEntity;
    /**
     * Stays -1 when the intent carries no "post_id" extra, and -1 is then passed to both presenter
     * requests unchanged.
     */
    private long postId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_postdetail_layout);
        // The presenter has to exist before the detail request below, which goes through it.
        createPresenter(new PostDetailCheckPresenter(this));
        postId = this.getIntent().getLongExtra("post_id", -1);
        presenter.detailRequest(postId);
    }

    @Override
    public void initView() {
        userHeaderLayout = (UserHeaderLayout) findViewById(R.id.user_header_layout);
        avatarImg = (RoundImageView) findViewById(R.id.avatar_img);
        nameText = (TextView) findViewById(R.id.name_text);
        contentText = (TextView) findViewById(R.id.content_text);
        photoLayout = (PostPhotoLayout) findViewById(R.id.photo_layout);
        publishTimeText = (TextView) findViewById(R.id.publish_time_text);
        txt_refuse = (TextView) findViewById(R.id.txt_refuse);
        txt_agree = (TextView) findViewById(R.id.txt_agree);
        signature_text = (TextView) findViewById(R.id.signature_text);
    }

    @Override
    public void bindEvent() {
        txt_refuse.setOnClickListener(this);
        txt_agree.setOnClickListener(this);
    }

    @Override
    public void onDetailSuccess(PostDetailResultEntity entity) {
        if (entity == null) {
            showToast("获取数据失败");
        } else {
            detailEntity = entity.getResult();
            // Each picture gets a third of the screen width left after 110dp of margins. For
            // example, a 1080px screen at density 3 loses 300px and 30px, giving (1080 - 300 - 30)
            // / 3 = 250px.
            int picWidth = (getScreenWidth() - AppUtils.dip2px(this, 100) - AppUtils.dip2px(this, 10)) / 3;
            userHeaderLayout.initData(getScreenWidth(), detailEntity);

            if (!TextUtils.isEmpty(detailEntity.getAvatar())) {
                ImageUtil.loadAvatar(this, detailEntity.getAvatar(), 35, avatarImg, R.drawable.avatar_boys_default);
            }
            if (!TextUtils.isEmpty(detailEntity.getSignature())) {
                signature_text.setVisibility(View.VISIBLE);
                signature_text.setText(detailEntity.getSignature());
            } else {
                signature_text.setVisibility(View.GONE);
            }

            publishTimeText.setText(this.getResources().getString(R.string.publish_time, detailEntity.getPostTime()));
            contentText.setText(detailEntity.getContent());
            // The photo grid is filled only when the pics string is non-empty; otherwise the
            // layout is left as inflated.
            if (!TextUtils.isEmpty(detailEntity.getPics())) {
                initAdapter(picWidth, detailEntity);
            }
        }
    }

    @Override
    public void onCheckSuccess(ResultEntity entity) {
        // Only a result of 1 counts as success; any other value leaves the screen open with no
        // message.
        if (entity.getResult() == 1) {
            if (checkState == 1) {//审核通过
                mDialog.showStatusDialog("已通过审核", -1, false);
                // The task runs on the Timer's own thread one second after the dialog appears, so
                // finish and the EventBus post happen off the main thread. cancel ends the timer
                // thread after this single run.
                Timer t = new Timer();
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        PostDetailCheckActivity.this.finish();
                        ResultEntity r = new ResultEntity();
                        t.cancel();
                        r.setRefrsh("刷新未审核帖子");
                        EventBus.getDefault().post(r);
                    }
                }, 1000);

            } else {//拒绝审核
                // A rejection shows the failure drawable, while an approval passes -1 as the icon.
                mDialog.showStatusDialog("已拒绝审核", R.drawable.failure, false);
                Timer t = new Timer();
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        PostDetailCheckActivity.this.finish();
                        ResultEntity r = new ResultEntity();
                        t.cancel();
                        r.setRefrsh("刷新未审核帖子");
                        EventBus.getDefault().post(r);
                        t.cancel();
                    }
                }, 1000);


            }
        }
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    //发帖的图片
    private void initAdapter(int picWidth, PostDetailEntity detailEntity) {
        photoLayout.setPostData(detailEntity.getPics(), picWidth);
    }

    /**
     * Used for refusal: the text entered in the edit dialog is sent as the reason through
     * toString.
     */
    MyDialog.Dialogvalue onValue = new MyDialog.Dialogvalue() {
        @Override
        public void ensure(Object value) {
            presenter.checkPost(checkState, postId, value.toString());
        }

        @Override
        public void cancel() {

        }
    };

    /**
     * Used for approval: no reason is collected, so an empty string is sent.
     */
    MyDialog.Dialogvalue onValueIsSure = new MyDialog.Dialogvalue() {
        @Override
        public void ensure(Object value) {
            presenter.checkPost(checkState, postId, "");
        }

        @Override
        public void cancel() {

        }
    };

    public void showKeyBoard() {
        //显示软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so calling this while the keyboard is showing
        // hides it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_agree:
                // checkState is set before the dialog opens because the dialog callbacks read it
                // when the user confirms.
                checkState = 1;
                mDialog.showIsSure("确定该条帖子通过审核吗？", false, onValueIsSure);
                break;
            case R.id.txt_refuse:
                checkState = 0;
                mDialog.setEditCheckDialog(false, onValue);
                break;
            default:
                break;
        }
    }
}
