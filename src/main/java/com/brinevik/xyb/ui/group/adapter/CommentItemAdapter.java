/*
 * Renders a post's comments for a list view, one recycled row per comment, with its replies built
 * as plain text views. Every row action goes back through CommentOnClickListener with the row
 * position and the ids the screen needs, so the adapter itself sends nothing. Three settings from
 * the screen shape each row: the picture size, the post's best-answer flag, and the isShow value
 * passed on when an avatar opens a user's page. A tapped reply is turned into a ready
 * PostCommentReplyEntity addressing the current user's answer to that reply's author.
 */
package com.brinevik.xyb.ui.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostCommentEntity;
import com.brinevik.xyb.entity.PostCommentReplyEntity;
import com.brinevik.xyb.entity.UserHeadBean;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.me.UserCenterActivity;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.HeadTypeView;
import com.brinevik.xyb.view.PostPhotoLayout;
import com.brinevik.xyb.view.RoundImageView;

import java.util.List;

/**
 * Comments of a post with their replies. Each comment row offers praise, reward, reply and
 * complaint; a tap on one of its replies hands the screen the reply the user would write to that
 * reply's author (id = the tapped reply's id, for deleting one's own reply).
 */
public class CommentItemAdapter extends BaseListAdapter<PostCommentEntity> {
    /**
     * Set once in the constructor and called without a null check, so it must not be null.
     */
    private final CommentOnClickListener listener;
    private int imageWidth;
    /**
     * Post-level flag; a comment is marked best only when this flag and the comment's own flag are
     * both 1.
     */
    private int isBest;
    private int isShow;

    public CommentItemAdapter(Context context, CommentOnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Side of one picture of a comment's picture grid, in px.
     */
    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    /**
     * The post's type and whether it has adopted a best answer (1); the adopted comment is marked.
     */
    public void setPostInfo(int postType, int isBest) {
        // The stored isBest is read by each row when that row is next bound.
        this.isBest = isBest;
    }

    /**
     * The "isShow" extra the post was opened with; it is handed on to a commenter's page.
     */
    public void getIsShow(int isShow) {
        this.isShow = isShow;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row keeps its ViewHolder in the tag, so the view lookups run once per
        // inflated row.
        if (view == null) {
            view = inflater.inflate(R.layout.post_comment_item, null);
            view.setTag(new ViewHolder(view));
        }
        initializeViews(getItem(position), (ViewHolder) view.getTag(), position);
        return view;
    }

    private void initializeViews(final PostCommentEntity entity, ViewHolder holder, final int position) {
        ImageUtil.loadAvatar(mContext, entity.getAvatar(), 35, holder.avatarImg, R.drawable.avatar_boys_default);
        // Listeners are set again on each bind; otherwise a recycled row would act on the entity
        // and position it was first bound to.
        holder.avatarImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, UserCenterActivity.class)
                        .putExtra("user_id", entity.getUserId()).putExtra("isShow", isShow));
            }
        });
        // The fourth argument is true when the comment has no VIP name.
        holder.headTypeView.setData(new UserHeadBean(entity.getUserName(), entity.getIsTeacher() != 0,
                entity.getUserLevel(), TextUtils.isEmpty(entity.getVipName()), entity.getVipIcon()));
        holder.timeText.setText(entity.getAddTimeStr());
        // Example: on a post with isBest 1, only the comment whose own isBest is 1 shows the mark;
        // a post with isBest 0 shows none.
        holder.bestText.setVisibility(isBest == 1 && entity.getIsBest() == 1 ? View.VISIBLE : View.GONE);
        holder.contentText.setText(entity.getContent());
        if (TextUtils.isEmpty(entity.getPics())) {
            holder.photoLayout.setVisibility(View.GONE);
        } else {
            holder.photoLayout.setVisibility(View.VISIBLE);
            holder.photoLayout.setPostData(entity.getPics(), imageWidth);
        }
        holder.praiseText.setText("赞 " + entity.getLikeNum());
        // isLike 0 means not yet praised and gives the sub_content colour; any other value gives
        // blue_nor.
        holder.praiseText.setTextColor(mContext.getResources().getColor(entity.getIsLike() == 0 ? R.color.sub_content : R.color.blue_nor));
        holder.praiseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The praise request wants the comment's author and the comment's id.
                listener.onPraise(position, entity.getUserId(), entity.getId());
            }
        });
        // A count of 0 shows the bare label, and 3 shows 打赏 3.
        holder.rewardText.setText(entity.getRewardNum() > 0 ? "打赏 " + entity.getRewardNum() : "打赏");
        holder.rewardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReward(entity.getId(), entity.getUserId(), position);
            }
        });
        holder.replyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCliklisener(position);
            }
        });
        holder.complaintsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onComplaints(entity.getId());
            }
        });

        // Reply views are cleared first because a recycled row still holds the replies of the
        // comment it showed before.
        holder.replyLayout.removeAllViews();
        List<PostCommentReplyEntity> replies = entity.getCommentReply();
        if (replies == null || replies.isEmpty()) {
            holder.replyLayout.setVisibility(View.GONE);
            return;
        }
        holder.replyLayout.setVisibility(View.VISIBLE);
        // Each reply gets one text view, and its index i is kept as replyPosition for the
        // callback.
        for (int i = 0; i < replies.size(); i++) {
            final PostCommentReplyEntity reply = replies.get(i);
            final int replyPosition = i;
            TextView replyView = new TextView(mContext);
            replyView.setTextColor(mContext.getResources().getColor(R.color.content));
            replyView.setTextSize(13);
            replyView.setPadding(0, 4, 0, 4);
            // Null names and contents become empty text; e.g. A replying to B with hi reads A 回复
            // B：hi, and without a reply target it reads A：hi.
            StringBuilder text = new StringBuilder(nullToEmpty(reply.getUserName()));
            if (!TextUtils.isEmpty(reply.getReplyUserName())) {
                text.append(" 回复 ").append(reply.getReplyUserName());
            }
            text.append("：").append(nullToEmpty(reply.getContent()));
            replyView.setText(text.toString());
            replyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The answer takes the tapped reply's id, the current user as writer and the
                    // tapped reply's author as the one replied to; the callback also gets the
                    // comment id, the row and the reply's index.
                    PostCommentReplyEntity answer = new PostCommentReplyEntity();
                    answer.setId(reply.getId());
                    answer.setUserId(XYBApplication.getInstance().getUserId_2());
                    answer.setUserName(XYBApplication.getInstance().getUserName());
                    answer.setReplyUserId(reply.getUserId());
                    answer.setReplyUserName(reply.getUserName());
                    listener.onComment(answer, entity.getId(), position, replyPosition);
                }
            });
            holder.replyLayout.addView(replyView);
        }
    }

    /**
     * Null becomes the empty string, so the StringBuilder never appends the text null.
     */
    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public interface CommentOnClickListener {
        /**
         * A reply was tapped: entity is the user's answer to it (its id the tapped reply's).
         */
        void onComment(PostCommentReplyEntity entity, long commentId, int position, int replyPosition);

        /**
         * Praise of the comment at position, written by authorId, with id commentId.
         */
        void onPraise(int position, long authorId, long commentId);

        /**
         * Called from the reward label with the comment id, its author and the row.
         */
        void onReward(long commentId, long authId, int position);

        /**
         * Reply to the comment itself.
         */
        void onCliklisener(int position);

        void onMsg(long id, String text);

        /**
         * Called from the complaint label with the comment's id only.
         */
        void onComplaints(long commentId);
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    protected class ViewHolder {
        private RoundImageView avatarImg;
        private HeadTypeView headTypeView;
        private TextView timeText;
        private TextView bestText;
        private TextView contentText;
        private PostPhotoLayout photoLayout;
        private TextView praiseText;
        private TextView rewardText;
        private TextView replyText;
        private TextView complaintsText;
        private LinearLayout replyLayout;

        public ViewHolder(View view) {
            avatarImg = view.findViewById(R.id.avatar_img);
            headTypeView = view.findViewById(R.id.head_type_view);
            timeText = view.findViewById(R.id.time_text);
            bestText = view.findViewById(R.id.best_text);
            contentText = view.findViewById(R.id.content_text);
            photoLayout = view.findViewById(R.id.photo_layout);
            praiseText = view.findViewById(R.id.praise_text);
            rewardText = view.findViewById(R.id.reward_text);
            replyText = view.findViewById(R.id.reply_text);
            complaintsText = view.findViewById(R.id.complaints_text);
            replyLayout = view.findViewById(R.id.reply_layout);
        }
    }
}
