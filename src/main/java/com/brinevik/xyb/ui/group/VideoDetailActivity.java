/*
 * Loads one post by the long "post_id" extra and fills a read-only detail screen with it. onCreate
 * either closes at once or sends a single request, whose success callback passes the inner entity
 * to showDetail; failures and empty replies only show a toast and leave the views as laid out. No
 * input is handled: bindEvent and onClick are empty.
 */
package com.brinevik.xyb.ui.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostDetailEntity;
import com.brinevik.xyb.entity.PostDetailResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.PostPhotoLayout;

/**
 * 视频详情：extra "post_id"（long）。取帖子详情（xyb/xybPost/info），显示标题、作者、视频、播放次数和正文，
 * 点视频播放。
 */
public class VideoDetailActivity extends BaseActivity<Object> implements BaseView {

    private TextView titleText;
    private ImageView avatarImg;
    private TextView nameText;
    private TextView timeText;
    private PostPhotoLayout photoLayout;
    private TextView playNumText;
    private TextView contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        // -1 is the default returned when the extra is missing, so it marks a screen opened
        // without a post.
        long postId = getIntent().getLongExtra("post_id", -1);
        if (postId == -1) {
            showToast("获取信息失败");
            finish();
            // The return keeps the request from being sent after finish has been called.
            return;
        }
        detailRequest(postId);
    }

    @Override
    public void initView() {
        titleText = (TextView) findViewById(R.id.txt_title);
        avatarImg = (ImageView) findViewById(R.id.img_avatar);
        nameText = (TextView) findViewById(R.id.txt_name);
        timeText = (TextView) findViewById(R.id.txt_time);
        photoLayout = (PostPhotoLayout) findViewById(R.id.photo_layout);
        playNumText = (TextView) findViewById(R.id.txt_playNum);
        contentText = (TextView) findViewById(R.id.txt_content);
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClick(View v) {
    }

    private void detailRequest(long postId) {
        JsonObject data = new JsonObject();
        data.addProperty("postId", postId);
        // The post id goes in a JSON body under postId, and the reply comes back to the callback
        // as a PostDetailResultEntity.
        NewHttpRequestManager.getInstance().sendRequest("xyb/xybPost/info", data, this, PostDetailResultEntity.class,
                new HttpResponseCallBack<PostDetailResultEntity>() {
                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onRequestSuccess(PostDetailResultEntity result) {
                        // Both the reply and its inner result may be null; either case shows a
                        // toast and leaves the screen unfilled.
                        if (result == null || result.getResult() == null) {
                            showToast("获取数据失败");
                            return;
                        }
                        showDetail(result.getResult());
                    }

                    @Override
                    public void onRequestFailed(String message, String code) {
                        showToast(message);
                    }
                });
    }

    private void showDetail(PostDetailEntity entity) {
        titleText.setText(entity.getTitle());
        ImageUtil.loadAvatar(this, entity.getAvatar(), 35, avatarImg, R.drawable.avatar_boys_default);
        nameText.setText(entity.getUserName());
        timeText.setText(entity.getPostTime());
        // 视频在 pics 里；没有时用推荐图（也可能是视频）
        String media = TextUtils.isEmpty(entity.getPics()) ? entity.getRecommendPic() : entity.getPics();
        // With both fields empty the media area is hidden; otherwise it gets the chosen string and
        // a picture size derived from the screen width.
        if (TextUtils.isEmpty(media)) {
            photoLayout.setVisibility(View.GONE);
        } else {
            photoLayout.setVisibility(View.VISIBLE);
            photoLayout.setPostData(media, AppUtils.getPhotoWidth(this, getScreenWidth()));
        }
        // play_num is a format string filled with the play count.
        playNumText.setText(getString(R.string.play_num, entity.getPlayTimes()));
        contentText.setText(entity.getContent());
    }
}
