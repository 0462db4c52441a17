/*
 * Builds the head of a post's detail screen from one PostDetailEntity and routes its taps to a
 * single OnHeaderClickListener. initData stores the listener and the entity, hands both to the
 * author row, and fills each section. It hides the title, pictures, tag and invite list when their
 * data is empty. Later calls such as setPraise, setAttention, setNumber and setInviteUser update
 * single parts in place from server results, so they act on the entity and adapter kept by the
 * last initData. The order popup keeps the chosen order in orderType and reports it through
 * onRankClick.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.InviteUserEntity;
import com.brinevik.xyb.entity.PostDetailEntity;
import com.brinevik.xyb.ui.group.adapter.InviteCommentItemAdapter;
import com.brinevik.xyb.util.AppUtils;

import java.util.List;

/**
 * Head of a post's detail list: the author row, title, content, pictures or video, tag, the
 * praise / reward / share actions, the users the viewer may invite to answer, and the comment
 * count with the comment order (1 newest, 2 oldest, 3 hottest).
 */
public class PostDetailHeaderLayout extends LinearLayout {

    private UserHeaderLayout userHeaderLayout;
    private TextView titleText;
    private TextView contentText;
    private PostPhotoLayout photoLayout;
    private TextView tagText;
    private TextView praiseText;
    private TextView rewardText;
    private TextView shareText;
    private LinearLayout inviteLayout;
    private CustomerListView inviteListView;
    private TextView commentNumText;
    private TextView rankText;

    /**
     * Entity given to the last initData; setPraise edits it in place so the shown count and colour
     * stay in step with it.
     */
    private PostDetailEntity entity;
    /**
     * May be null; every click path checks it before calling.
     */
    private OnHeaderClickListener listener;
    /**
     * Null until a post with invite users is shown; setInviteUser does nothing while it is null.
     */
    private InviteCommentItemAdapter inviteAdapter;
    /**
     * Current comment order code; it starts at 3, so the third popup entry is highlighted until
     * the user picks another.
     */
    private int orderType = 3;

    public PostDetailHeaderLayout(Context context) {
        this(context, null);
    }

    public PostDetailHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The child lookups below need the inflated layout already attached to this view.
        LayoutInflater.from(context).inflate(R.layout.view_post_detail_header, this);
        userHeaderLayout = (UserHeaderLayout) findViewById(R.id.post_header_user);
        titleText = (TextView) findViewById(R.id.post_header_title);
        contentText = (TextView) findViewById(R.id.post_header_content);
        photoLayout = (PostPhotoLayout) findViewById(R.id.post_header_photos);
        tagText = (TextView) findViewById(R.id.post_header_tag);
        praiseText = (TextView) findViewById(R.id.post_header_praise);
        rewardText = (TextView) findViewById(R.id.post_header_reward);
        shareText = (TextView) findViewById(R.id.post_header_share);
        inviteLayout = (LinearLayout) findViewById(R.id.post_header_invite_layout);
        inviteListView = (CustomerListView) findViewById(R.id.post_header_invite_list);
        commentNumText = (TextView) findViewById(R.id.post_header_comment_num);
        rankText = (TextView) findViewById(R.id.post_header_rank);

        // Each action only forwards to the listener; the header itself changes nothing until the
        // caller reports the server result back, for example through setPraise.
        praiseText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPraiseClick();
                }
            }
        });
        rewardText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRewardClick();
                }
            }
        });
        shareText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.share();
                }
            }
        });
        // The order menu is built anew on every tap, so its highlight always reflects orderType at
        // that moment.
        rankText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showRankPopup();
            }
        });
    }

    /**
     * @param screenWidth screen width in px
     * @param photoWidth  side of one picture of the grid in px
     * @param entity      the post; null leaves the header empty
     */
    public void initData(int screenWidth, int photoWidth, PostDetailEntity entity, OnHeaderClickListener listener) {
        // The listener and entity are stored, and the listener is passed to the author row, before
        // the null check. A null post therefore still clears the old entity and keeps taps going
        // to the new listener.
        this.listener = listener;
        this.entity = entity;
        userHeaderLayout.setListener(listener);
        if (entity == null) {
            return;
        }
        userHeaderLayout.initData(screenWidth, entity);
        if (TextUtils.isEmpty(entity.getTitle())) {
            titleText.setVisibility(GONE);
        } else {
            titleText.setVisibility(VISIBLE);
            titleText.setText(entity.getTitle());
        }
        contentText.setText(entity.getContent());
        // getPics is a single string; any non-empty value goes to the photo grid with the picture
        // side photoWidth.
        if (TextUtils.isEmpty(entity.getPics())) {
            photoLayout.setVisibility(GONE);
        } else {
            photoLayout.setVisibility(VISIBLE);
            photoLayout.setPostData(entity.getPics(), photoWidth);
        }
        if (TextUtils.isEmpty(entity.getPostTagName())) {
            tagText.setVisibility(GONE);
        } else {
            tagText.setVisibility(VISIBLE);
            tagText.setText(entity.getPostTagName());
        }
        showPraise();
        // The reward label shows the count only when at least one person has rewarded: 3 gives the
        // label followed by " 3", and 0 gives the bare label.
        rewardText.setText(entity.getRewardPeopleNum() > 0 ? "打赏 " + entity.getRewardPeopleNum() : "打赏");

        List<InviteUserEntity> inviteUser = entity.getInviteUser();
        if (inviteUser == null || inviteUser.isEmpty()) {
            inviteLayout.setVisibility(GONE);
        } else {
            inviteLayout.setVisibility(VISIBLE);
            // A fresh adapter is made for each call that has invite users, and it receives the
            // header listener; setInviteUser works on the newest one.
            inviteAdapter = new InviteCommentItemAdapter(getContext(), listener);
            inviteAdapter.setDataList(inviteUser);
            inviteListView.setAdapter(inviteAdapter);
        }
        setNumber(entity.getCommentNum());
    }

    private void showPraise() {
        // The colour shows the viewer's own state: isLike 0 draws the count in the plain colour,
        // and any other value draws it in blue_nor.
        praiseText.setText("赞 " + entity.getLikeNum());
        praiseText.setTextColor(getResources().getColor(entity.getIsLike() == 0 ? R.color.sub_content : R.color.blue_nor));
    }

    /**
     * The viewer's new praise state from the server: 0 removed, otherwise the praise's id. The
     * count follows.
     */
    public void setPraise(long flag) {
        if (entity == null) {
            return;
        }
        // The flag is stored as the new isLike and the count moves by one in its direction. For
        // example, likeNum 5 becomes 6 with flag 87 and 4 with flag 0. Each call counts as one
        // change, so the caller passes only real toggles.
        entity.setIsLike(flag);
        entity.setLikeNum(flag == 0 ? entity.getLikeNum() - 1 : entity.getLikeNum() + 1);
        showPraise();
    }

    public void setAttention(long flag) {
        userHeaderLayout.setAttention(flag);
    }

    /**
     * Number of comments of the post.
     */
    public void setNumber(int count) {
        commentNumText.setText("全部评论（" + count + "）");
    }

    /**
     * Marks the invited user at this position of the invite list as invited.
     */
    public void setInviteUser(int position) {
        if (inviteAdapter == null) {
            return;
        }
        // position indexes the adapter's current data list and must lie inside it, or get throws;
        // the whole list is then redrawn to show the change.
        inviteAdapter.getData().get(position).setChecked(1);
        inviteAdapter.notifyDataSetChanged();
    }

    public void getIsShow(int isShow) {
        // Only forwards the value; the author row passes it on when opening the author's page.
        userHeaderLayout.getIsShow(isShow);
    }

    /**
     * Local path of the video's frame picture (for sharing a video post).
     */
    public String getVideoImagePath() {
        return photoLayout.getVideoImagePath();
    }

    private void showRankPopup() {
        LinearLayout menu = new LinearLayout(getContext());
        menu.setOrientation(VERTICAL);
        // Semi-transparent black behind the entries.
        menu.setBackgroundColor(Color.parseColor("#CC000000"));
        // The last argument makes the popup focusable, so it takes touches and back presses while
        // open.
        final PopupWindow popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        String[] names = {"最新", "最早", "最热"};
        for (int i = 0; i < names.length; i++) {
            // Entry index i maps to order code i + 1, so the entries follow the 1, 2, 3 order of
            // the class comment.
            final int type = i + 1;
            final String name = names[i];
            TextView item = new TextView(getContext());
            item.setText(name);
            item.setTextSize(14);
            // The entry whose code equals orderType is drawn in blue_nor, and the others in white.
            item.setTextColor(getResources().getColor(type == orderType ? R.color.blue_nor : R.color.white));
            int padding = AppUtils.dip2px(getContext(), 10);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes first, then orderType and the label change before the
                    // listener call. The header therefore already shows the new order when the
                    // listener reloads the list.
                    popupWindow.dismiss();
                    orderType = type;
                    rankText.setText(name);
                    if (listener != null) {
                        listener.onRankClick(type);
                    }
                }
            });
            menu.addView(item);
        }
        // Outside touches plus a background drawable let a tap outside close the popup; the
        // transparent drawable keeps the menu's dark colour visible.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Anchored just below the order label.
        popupWindow.showAsDropDown(rankText);
    }

    /**
     * One listener serves the whole header. The author row calls onAttentionClick, the invite
     * adapter receives it too, and this class calls the praise, rank, reward and share methods.
     */
    public interface OnHeaderClickListener {
        void onAttentionClick();

        void onInviteCommentClick(long userId, int position);

        void onPraiseClick();

        /**
         * type is the order code 1, 2 or 3 just chosen.
         */
        void onRankClick(int type);

        void onRewardClick();

        void share();
    }
}
