/*
 * Turns each PostCommentEntity into an item_relate_comment row and reports every tap to the
 * screen's CommentOnClickListener, which is called without a null check. imageWidth and isBest are
 * set from outside through setters and read again on each getView. Replies are rebuilt as plain
 * TextViews inside lay_reply on every bind. A tap on a reply builds a new PostCommentReplyEntity
 * from the tapped reply and the current user held by XYBApplication.
 */
package com.brinevik.xyb.ui.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostCommentEntity;
import com.brinevik.xyb.entity.PostCommentReplyEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.me.UserCenterActivity;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.PicPhotoLayout;

import java.util.List;

/**
 * Comments under a recruitment, idle item or shop transfer, each with its replies. A comment row
 * offers praise, reward, reply and complaint; tapping one of its replies hands the screen the
 * answer the user would write to that reply's author (its id is the tapped reply's, for deleting
 * one's own reply).
 */
public class RelateCommentItemAdapter extends BaseListAdapter<PostCommentEntity> {
    /**
     * Receives every praise, reward, reply, complaint and reply-tap event.
     */
    private final CommentOnClickListener listener;
    /**
     * Stays 0 until setImageWidth is called. It is handed to PicPhotoLayout for each row that has
     * pictures.
     */
    private int imageWidth;
    /**
     * Only the value 1 lets a row marked best show its badge.
     */
    private int isBest;

    public RelateCommentItemAdapter(Context context, CommentOnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Side of one picture of a comment's pictures, in px.
     */
    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    /**
     * The item's type and whether a best comment was chosen (1); the chosen comment is marked.
     */
    public void setPostInfo(int postType, int isBest) {
        this.isBest = isBest;
    }

    public interface CommentOnClickListener {
        /**
         * Reply to the comment at position itself.
         */
        void onCliklisener(int position);

        void onComplaints(long commentId);

        /**
         * Praise of the comment at position, written by authorId, with id commentId.
         */
        void onPraise(int position, long authorId, long commentId);

        void onReward(long commentId, long authId, int position);

        /**
         * A reply was tapped: entity is the user's answer to it.
         */
        void onComment(PostCommentReplyEntity entity, long commentId, int position, int replyPosition);

        void onMsg(long commentId, String name);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_relate_comment, parent, false);
        }
        final PostCommentEntity entity = getItem(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.txt_name);
        TextView time = (TextView) convertView.findViewById(R.id.txt_time);
        TextView best = (TextView) convertView.findViewById(R.id.txt_best);
        TextView content = (TextView) convertView.findViewById(R.id.txt_content);
        PicPhotoLayout photoLayout = (PicPhotoLayout) convertView.findViewById(R.id.photo_layout);
        TextView praise = (TextView) convertView.findViewById(R.id.txt_praise);
        TextView reward = (TextView) convertView.findViewById(R.id.txt_reward);
        TextView reply = (TextView) convertView.findViewById(R.id.txt_reply);
        TextView complaints = (TextView) convertView.findViewById(R.id.txt_complaints);
        LinearLayout replyLayout = (LinearLayout) convertView.findViewById(R.id.lay_reply);

        // The avatar is loaded at size 35 with the default drawable. Tapping it opens
        // UserCenterActivity with the comment author's id as user_id.
        ImageUtil.loadAvatar(mContext, entity.getAvatar(), 35, avatar, R.drawable.avatar_boys_default);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, UserCenterActivity.class).putExtra("user_id", entity.getUserId()));
            }
        });
        // Falls back to the user name when the nickname is null or empty.
        name.setText(TextUtils.isEmpty(entity.getNickName()) ? entity.getUserName() : entity.getNickName());
        time.setText(entity.getAddTimeStr());
        // Both flags must be 1. A comment marked best shows its badge only when setPostInfo
        // reported that a best comment was chosen.
        best.setVisibility(isBest == 1 && entity.getIsBest() == 1 ? View.VISIBLE : View.GONE);
        content.setText(entity.getContent());
        // A null or empty picture string hides the layout. Otherwise setPostData gets the raw
        // string together with imageWidth.
        if (TextUtils.isEmpty(entity.getPics())) {
            photoLayout.setVisibility(View.GONE);
        } else {
            photoLayout.setVisibility(View.VISIBLE);
            photoLayout.setPostData(entity.getPics(), imageWidth);
        }
        praise.setText("赞 " + entity.getLikeNum());
        // isLike 0 draws the praise in grey, and any other value draws it in blue.
        praise.setTextColor(mContext.getResources().getColor(entity.getIsLike() == 0 ? R.color.sub_content : R.color.blue_nor));
        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPraise(position, entity.getUserId(), entity.getId());
            }
        });
        // A count of zero or less shows only the label. For example 3 shows "打赏 3".
        reward.setText(entity.getRewardNum() > 0 ? "打赏 " + entity.getRewardNum() : "打赏");
        reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReward(entity.getId(), entity.getUserId(), position);
            }
        });
        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCliklisener(position);
            }
        });
        complaints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onComplaints(entity.getId());
            }
        });

        // Views added for the entity the recycled row showed before are removed first; otherwise
        // replies would pile up from bind to bind.
        replyLayout.removeAllViews();
        List<PostCommentReplyEntity> replies = entity.getCommentReply();
        // With no replies the layout is hidden and the row returns early. All the comment-level
        // listeners above are already set at that point.
        if (replies == null || replies.isEmpty()) {
            replyLayout.setVisibility(View.GONE);
            return convertView;
        }
        replyLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < replies.size(); i++) {
            final PostCommentReplyEntity item = replies.get(i);
            // Copied into final locals so that each click listener keeps its own reply and index.
            final int replyPosition = i;
            TextView replyView = new TextView(mContext);
            replyView.setTextColor(mContext.getResources().getColor(R.color.content));
            replyView.setTextSize(13);
            replyView.setPadding(0, 4, 0, 4);
            // The text is the author, then " 回复 " and the target if there is one, then "：" and the
            // content. For example author A replying to B with "好" gives "A 回复 B：好", and with no
            // target it gives "A：好". Null parts become "".
            StringBuilder text = new StringBuilder(RecruitAdapter.nullToEmpty(item.getUserName()));
            if (!TextUtils.isEmpty(item.getReplyUserName())) {
                text.append(" 回复 ").append(item.getReplyUserName());
            }
            text.append("：").append(RecruitAdapter.nullToEmpty(item.getContent()));
            replyView.setText(text.toString());
            replyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The answer swaps roles: the current user becomes its author and the tapped
                    // reply's author becomes its target. Its id stays the tapped reply's id.
                    PostCommentReplyEntity answer = new PostCommentReplyEntity();
                    answer.setId(item.getId());
                    answer.setUserId(XYBApplication.getInstance().getUserId_2());
                    answer.setUserName(XYBApplication.getInstance().getUserName());
                    answer.setReplyUserId(item.getUserId());
                    answer.setReplyUserName(item.getUserName());
                    // Passes the parent comment's id and both indexes, so the screen can find the
                    // comment row and the reply inside it.
                    listener.onComment(answer, entity.getId(), position, replyPosition);
                }
            });
            replyLayout.addView(replyView);
        }
        return convertView;
    }
}
