/*
 * Binds the friends-circle posts of a caller's list to recycler rows and reports every tap back
 * through the onItemClick interface by row position, so every action, from follow and praise to
 * deleting a comment, is carried out by the caller. Each bind sets every view and listener afresh
 * and rebuilds the liker avatars and comment lines as child views, because rows are reused for
 * other posts. showImage switches a per-row check image, whose state is each entity's isCheck
 * flag. The list passed in is read on every bind, so changes to it show once the caller notifies
 * the adapter.
 */
package com.brinevik.xyb.ui.group.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.UserHeadBean;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.bean.CommentItemEntity;
import com.brinevik.xyb.ui.find.bean.LikeItemEntity;
import com.brinevik.xyb.ui.find.bean.WashFriendsCircleEntity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.HeadTypeView;
import com.brinevik.xyb.view.PostPhotoLayout;

import java.util.List;

/**
 * 洗友圈动态列表。每行：作者与关注、内容、图片或视频、时间、点赞与评论按钮、点赞人头像、评论。
 * showImage 为 true 时每行前显示选择框（删除动态时用），选中状态取自 WashFriendsCircleEntity.isCheck()。
 * 所有点击按行号回调 onItemClick，由页面处理。
 */
public class FriendsCircleAdapter extends RecyclerView.Adapter<FriendsCircleAdapter.ViewHolder> {
    private Context context;
    /**
     * Read by getItemCount and by every bind; it is the caller's list itself, and the adapter
     * never changes it.
     */
    private List<WashFriendsCircleEntity> mList;
    private boolean showImage;
    /**
     * May be null; every click checks it first and does nothing while it is unset.
     */
    private onItemClick onItemClick;

    public FriendsCircleAdapter(Context context, List<WashFriendsCircleEntity> mList, boolean showImage) {
        this.context = context;
        this.mList = mList;
        this.showImage = showImage;
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Only stores the flag; rows already on screen keep the old state until the caller notifies
     * the adapter.
     */
    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot false lets the recycler add the row itself while the parent still supplies
        // the layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_friends_circle, parent, false));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final WashFriendsCircleEntity entity = mList.get(position);

        // The check image is drawn in both modes but is visible only when showImage is true.
        holder.checkImg.setVisibility(showImage ? View.VISIBLE : View.GONE);
        holder.checkImg.setImageResource(entity.isCheck() ? R.drawable.selected : R.drawable.notselected);
        holder.checkImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    // position is the one captured at bind time, the row's index in mList.
                    onItemClick.ImageViewClick(position);
                }
            }
        });

        ImageUtil.loadAvatar(context, entity.getAvatar(), 40, holder.avatarImg, R.drawable.avatar_boys_default);
        holder.avatarImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.avatarClick(position);
                }
            }
        });
        holder.headTypeView.setData(new UserHeadBean(entity.getUserName(), entity.getIsTeacher() != 0,
                entity.getUserLevel(), TextUtils.isEmpty(entity.getVipName()), entity.getVipIcon()));

        // 自己的动态不显示关注；isFollow 为 0 表示未关注，否则是关注记录的 id
        if (entity.getUserId() == XYBApplication.getInstance().getUserId_2()) {
            // The own-post test compares the row's user id with getUserId_2 from the application.
            holder.focusText.setVisibility(View.GONE);
        } else {
            holder.focusText.setVisibility(View.VISIBLE);
            // Example: isFollow 0 shows + 关注 in blue_nor; a record id such as 12 shows 已关注 in
            // has_attention.
            if (entity.getIsFollow() == 0) {
                holder.focusText.setText("+ 关注");
                holder.focusText.setTextColor(context.getResources().getColor(R.color.blue_nor));
            } else {
                holder.focusText.setText("已关注");
                holder.focusText.setTextColor(context.getResources().getColor(R.color.has_attention));
            }
        }
        // The listener is set even on the user's own posts, where the view is gone and receives no
        // taps.
        holder.focusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.focusClick(position);
                }
            }
        });

        // Empty content hides the text, so the row leaves no blank line.
        if (TextUtils.isEmpty(entity.getContent())) {
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(entity.getContent());
        }

        if (TextUtils.isEmpty(entity.getPics())) {
            holder.photoLayout.setVisibility(View.GONE);
        } else {
            holder.photoLayout.setVisibility(View.VISIBLE);
            // The picture size comes from the full display width rather than the row's width.
            holder.photoLayout.setPostData(entity.getPics(),
                    AppUtils.getPhotoWidth(context, context.getResources().getDisplayMetrics().widthPixels));
        }

        holder.timeText.setText(entity.getAddTimeStr());

        // isLike 为 0 表示未点赞，否则是自己点赞记录的 id
        if (entity.getIsLike() == 0) {
            // Not praised shows 赞 and the count in the content colour; a record id shows 已赞 and
            // the count in color_e51c23.
            holder.praiseText.setText("赞 " + entity.getLikeNum());
            holder.praiseText.setTextColor(context.getResources().getColor(R.color.content));
        } else {
            holder.praiseText.setText("已赞 " + entity.getLikeNum());
            holder.praiseText.setTextColor(context.getResources().getColor(R.color.color_e51c23));
        }
        holder.praiseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.praiseClick(position);
                }
            }
        });
        holder.commentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.commentClick(position);
                }
            }
        });

        // Likers and comments are rebuilt last, after the fixed views, from the entity's likeRows
        // and commentRows.
        bindLikes(holder, entity.getLikeRows(), position);
        bindComments(holder, entity.getCommentRows(), position);

        // A tap elsewhere on the row goes to onItemClick; the inner clickable views above take
        // their own taps first.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onItemClick(position);
                }
            }
        });
    }

    /**
     * 点赞人的头像排成一行，点击回调 onBottomClick。
     */
    private void bindLikes(ViewHolder holder, List<LikeItemEntity> likes, final int position) {
        // Old avatars are removed first because a reused row still holds the likers of the post it
        // showed before.
        holder.likeLayout.removeAllViews();
        if (likes == null || likes.isEmpty()) {
            holder.likeLayout.setVisibility(View.GONE);
            return;
        }
        holder.likeLayout.setVisibility(View.VISIBLE);
        // Avatars are 24dp squares spaced 4dp apart, converted to pixels once per bind.
        int size = AppUtils.dip2px(context, 24);
        int margin = AppUtils.dip2px(context, 4);
        for (final LikeItemEntity like : likes) {
            ImageView img = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = margin;
            img.setLayoutParams(params);
            ImageUtil.loadAvatar(context, like.getAvatar(), 24, img, R.drawable.avatar_boys_default);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        // The callback gets the liker's own entity along with the row.
                        onItemClick.onBottomClick(like, position);
                    }
                }
            });
            holder.likeLayout.addView(img);
        }
    }

    /**
     * 每条评论一行：“名字：内容”，回复写成“名字 回复 名字：内容”。
     * 点击回调 commentNameClick（评论人的 id 与名字、评论序号），长按回调 mDeleteComment。
     */
    private void bindComments(ViewHolder holder, List<CommentItemEntity> comments, final int position) {
        // Cleared for the same reason as the like row; with no comments the area is hidden.
        holder.commentLayout.removeAllViews();
        if (comments == null || comments.isEmpty()) {
            holder.commentLayout.setVisibility(View.GONE);
            return;
        }
        holder.commentLayout.setVisibility(View.VISIBLE);
        int padding = AppUtils.dip2px(context, 3);
        for (int i = 0; i < comments.size(); i++) {
            final CommentItemEntity comment = comments.get(i);
            // commentPosition is the comment's index in commentRows, handed to both callbacks
            // along with the row position.
            final int commentPosition = i;
            TextView text = new TextView(context);
            text.setTextSize(14);
            text.setTextColor(context.getResources().getColor(R.color.title));
            text.setPadding(0, padding, 0, padding);
            if (TextUtils.isEmpty(comment.getReplyUserName())) {
                // Example: A answering B with ok reads A 回复 B：ok; with no reply target it reads
                // A：ok.
                text.setText(comment.getUserName() + "：" + comment.getContent());
            } else {
                text.setText(comment.getUserName() + " 回复 " + comment.getReplyUserName() + "：" + comment.getContent());
            }
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        // Sends the id and name of the comment's writer, not of the user that
                        // comment replies to.
                        onItemClick.commentNameClick(position, comment.getUserId(), comment.getUserName(), commentPosition);
                    }
                }
            });
            text.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.mDeleteComment(comment, position, commentPosition);
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true;
                }
            });
            holder.commentLayout.addView(text);
        }
    }

    /**
     * Every position is an index into mList; position1 and position2 of mDeleteComment are the row
     * and the comment's index in that row's commentRows.
     */
    public interface onItemClick {
        void commentClick(int position);

        void commentNameClick(int position, long id, String name, int commentPosition);

        void mDeleteComment(CommentItemEntity bean, int position1, int position2);

        void onItemClick(int position);

        void onBottomClick(LikeItemEntity bean, int position);

        void avatarClick(int position);

        void praiseClick(int position);

        void focusClick(int position);

        void ImageViewClick(int position);
    }

    /**
     * Views are looked up once per created row and reused on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView checkImg;
        ImageView avatarImg;
        HeadTypeView headTypeView;
        TextView focusText;
        TextView contentText;
        PostPhotoLayout photoLayout;
        TextView timeText;
        TextView praiseText;
        TextView commentText;
        LinearLayout likeLayout;
        LinearLayout commentLayout;

        ViewHolder(View itemView) {
            super(itemView);
            checkImg = itemView.findViewById(R.id.img_check);
            avatarImg = itemView.findViewById(R.id.circle_avatar);
            headTypeView = itemView.findViewById(R.id.head_type_view);
            focusText = itemView.findViewById(R.id.txt_focus);
            contentText = itemView.findViewById(R.id.txt_content);
            photoLayout = itemView.findViewById(R.id.photo_layout);
            timeText = itemView.findViewById(R.id.txt_time);
            praiseText = itemView.findViewById(R.id.txt_praise);
            commentText = itemView.findViewById(R.id.txt_comment);
            likeLayout = itemView.findViewById(R.id.lay_like);
            commentLayout = itemView.findViewById(R.id.lay_comment);
        }
    }
}
