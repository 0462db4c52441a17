/*
 * Fills one post's author row and routes its taps. initData stores the post and the row position,
 * then sets the avatar, name badges, time and follow label. Taps on the avatar or the name badges
 * open UserCenterActivity with the post's user id. Taps on the follow label hand the stored
 * position to the listener given to setListener. The click handlers read the fields that initData
 * wrote last, so a reused row acts on the post it was most recently bound to.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.entity.UserHeadBean;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.me.UserCenterActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;

/**
 * Author row of a video in the video list: avatar, name with badges, post time and a follow
 * button that reports the row's position. The button is hidden on the user's own videos.
 */
public class VideoListUserHeaderLayout extends LinearLayout {

    private RoundImageView avatarImg;
    private HeadTypeView headTypeView;
    private TextView timeText;
    private TextView attentionText;

    private PostEntity entity;
    private int position;
    private OnAttentionClickListener listener;

    public VideoListUserHeaderLayout(Context context) {
        this(context, null);
    }

    public VideoListUserHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_user_header_layout, this);
        avatarImg = (RoundImageView) findViewById(R.id.user_header_avatar);
        headTypeView = (HeadTypeView) findViewById(R.id.user_header_type);
        timeText = (TextView) findViewById(R.id.user_header_time);
        attentionText = (TextView) findViewById(R.id.user_header_attention);
        OnClickListener toUser = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // entity stays null until initData runs, so a tap before the first bind does
                // nothing.
                if (entity != null) {
                    getContext().startActivity(new Intent(getContext(), UserCenterActivity.class)
                            .putExtra("user_id", entity.getUserId()));
                }
            }
        };
        avatarImg.setOnClickListener(toUser);
        headTypeView.setOnClickListener(toUser);
        attentionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does not change the label here; the listener gets only the position, and
                // the label changes on the next initData with the updated post.
                if (listener != null) {
                    listener.onAttentionClick(position);
                }
            }
        });
    }

    /**
     * @param screenWidth screen width in px; the name may take what the other parts leave
     * @param position    the row's position, handed back on a follow tap
     */
    public void initData(int screenWidth, PostEntity entity, int position) {
        this.entity = entity;
        this.position = position;
        ImageUtil.loadAvatar(getContext(), entity.getAvatar(), 35, avatarImg, R.drawable.avatar_boys_default);
        // The name may use the screen width minus 220 dp, the room the rest of the row is left.
        // For example, if dip2px returns 660 px for 220 dp, a 1080 px screen caps the name at 420
        // px.
        headTypeView.getName().setMaxWidth(screenWidth - AppUtils.dip2px(getContext(), 220));
        // isTeacher is an int flag, and any non-zero value counts as a teacher. The fourth
        // argument is true when the VIP name is null or empty.
        headTypeView.setData(new UserHeadBean(entity.getUserName(), entity.getIsTeacher() != 0,
                entity.getUserLevel(), TextUtils.isEmpty(entity.getVipName()), entity.getVipIcon()));
        timeText.setText(entity.getPostTime());
        // The post's user id is compared with the application's getUserId_2. On a match the follow
        // label is GONE, so it takes no space in the row.
        if (entity.getUserId() == XYBApplication.getInstance().getUserId_2()) {
            attentionText.setVisibility(GONE);
        } else {
            attentionText.setVisibility(VISIBLE);
            // isFav 0 shows the follow text in blue_nor, and any other value shows the followed
            // text in has_attention. Both branches set the text and the color because the same
            // view is bound again for other posts.
            if (entity.getIsFav() == 0) {
                attentionText.setText("+ 关注");
                attentionText.setTextColor(getResources().getColor(R.color.blue_nor));
            } else {
                attentionText.setText("已关注");
                attentionText.setTextColor(getResources().getColor(R.color.has_attention));
            }
        }
    }

    public void setListener(OnAttentionClickListener listener) {
        this.listener = listener;
    }

    public interface OnAttentionClickListener {
        void onAttentionClick(int position);
    }
}
