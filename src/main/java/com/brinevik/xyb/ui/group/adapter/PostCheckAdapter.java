/*
 * Feeds a RecyclerView with posts waiting for review, or with a single placeholder row while the
 * showNull flag is set. getItemCount adds one to the list size while the flag is on, and
 * getItemViewType then reports type 1 for every position, so onCreateViewHolder builds the
 * placeholder holder; otherwise type 0 builds a post holder. onBindViewHolder fills only post
 * holders, handing each entity to initData, which binds the avatar, content, photos, tag, time,
 * answer count and header data. Both the row and the photo area's empty-space click open the
 * review detail screen with the post id. imageWidth stays 0 until setImageWidth is called, and
 * that value is what the photo layout receives.
 */
package com.brinevik.xyb.ui.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.entity.UserHeadBean;
import com.brinevik.xyb.ui.me.PostDetailCheckActivity;
import com.brinevik.xyb.ui.shopping.bean.NoCommentGoodsEntity;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.HeadTypeView;
import com.brinevik.xyb.view.MoreTextView;
import com.brinevik.xyb.view.PostPhotoLayout;
import com.brinevik.xyb.view.RoundImageView;

import java.util.List;

public class PostCheckAdapter extends RecyclerView.Adapter{

    /**
     * Holder for one post row; it looks up its views once at creation so that rebinding a recycled
     * row only sets values.
     */
    public class ViewItemHodle extends RecyclerView.ViewHolder {
        private HeadTypeView headTypeView;
        private TextView number;
        private RoundImageView avatarImg;
        private ImageView authImg;
        private ImageView identityImg;
        private ImageView medalImg;
        private TextView title;
        private TextView rewardText;
        private TextView statusText;
        private MoreTextView contentText;
        private PostPhotoLayout photoLayout;
        private TextView tagText;
        private TextView commentNumText;
        private TextView timeText;
        private TextView level_txt;
        private TextView essence_txt;

        public ViewItemHodle(View itemView) {
            super(itemView);
            headTypeView=(HeadTypeView) itemView.findViewById(R.id.head_type_view);
            number=(TextView) itemView.findViewById(R.id.txt_new);
            avatarImg = (RoundImageView) itemView.findViewById(R.id.avatar_img);
            authImg = (ImageView) itemView.findViewById(R.id.auth_img);
            identityImg = (ImageView) itemView.findViewById(R.id.identity_img);
            medalImg = (ImageView) itemView.findViewById(R.id.medal_img);
            rewardText = (TextView) itemView.findViewById(R.id.reward_text);
            statusText = (TextView) itemView.findViewById(R.id.status_text);
            contentText = (MoreTextView) itemView.findViewById(R.id.more_text);
            photoLayout = (PostPhotoLayout) itemView.findViewById(R.id.photo_layout);
            tagText = (TextView) itemView.findViewById(R.id.tag_text);
            timeText = (TextView) itemView.findViewById(R.id.time_text);
            commentNumText = (TextView) itemView.findViewById(R.id.comment_num_text);
            level_txt = (TextView) itemView.findViewById(R.id.level_txt);
            essence_txt = (TextView) itemView.findViewById(R.id.essence_txt);
            title = (TextView) itemView.findViewById(R.id.user_title);
        }
    }
    /**
     * Placeholder holder whose text is fixed when it is created: a notice that there are no help
     * posts waiting for review.
     */
    private class NullHodler extends RecyclerView.ViewHolder {
        private TextView txt_content;

        public NullHodler(View itemView) {
            super(itemView);
            txt_content = (TextView) itemView.findViewById(R.id.txt_content);
            txt_content.setText("暂无需审核的求助帖");
        }
    }
    /**
     * When true, getItemCount grows by one and every position reports view type 1.
     */
    private boolean showNull = false;
    /**
     * Width handed to PostPhotoLayout.setPostData; it is 0 until setImageWidth is called.
     */
    private int imageWidth;
    /**
     * Kept as the reference the caller passed, so the caller's later changes to this list show up
     * on the next refresh.
     */
    List<PostEntity> list;
    private Context mContext;
    private LayoutInflater from;
    public PostCheckAdapter(Context context, List<PostEntity> list){
        from = LayoutInflater.from(context);
        this.list=list;
        mContext = context;
    }

    /**
     * Writes one post into a holder; every visible field is set on each call because the holder
     * may still show a previous post.
     */
    private void initData(ViewItemHodle holder, final PostEntity entity, int position) {
        ImageUtil.loadAvatar(mContext, entity.getAvatar(), 30, holder.avatarImg, R.drawable.avatar_boys_default);
        // Only an isEssence value of 1 shows the marker, and any other value hides it; both
        // branches are needed so a recycled row does not keep the old state.
        if(entity.getIsEssence()==1){
            holder.essence_txt.setVisibility(View.VISIBLE);
        }else {
            holder.essence_txt.setVisibility(View.GONE);
        }
        // Writes the expanded or collapsed state back into the entity, so a row bound to this post
        // later restores it through entity.isOpen().
        MoreTextView.OnOpenClickListener openClickListener = new  MoreTextView.OnOpenClickListener() {
            @Override
            public void onOpen(boolean isOpen) {
                entity.setOpen(isOpen);
            }
        };
        holder.contentText.setText(entity.getContent(), openClickListener, entity.isOpen());
        // TextUtils.isEmpty treats null and "" alike, so a post with no pictures hides the whole
        // photo layout.
        if (TextUtils.isEmpty(entity.getPics())) {
            holder.photoLayout.setVisibility(View.GONE);
        } else {
            holder.photoLayout.setVisibility(View.VISIBLE);
            holder.photoLayout.setPostData(entity.getPics(), imageWidth);
            // A click on the photo layout's empty space opens the same detail screen as a click on
            // the row.
            holder.photoLayout.setNullClick(new PostPhotoLayout.nullClick() {
                @Override
                public void nullClick() {
                    Intent intent = new Intent(mContext, PostDetailCheckActivity.class);
                    intent.putExtra("post_id", entity.getId());
                    mContext.startActivity(intent);
                }
            });
        }
        holder.tagText.setText(entity.getPostTagName());
        holder.timeText.setText(entity.getPostTime());
        // Fills the answer_num format string with the post's comment count.
        holder.commentNumText.setText(mContext.getString(R.string.answer_num, entity.getCommentNum()));

        // The teacher flag becomes true for any non-zero isTeacher, and the fourth argument is
        // true when the VIP name is null or empty.
        UserHeadBean bean = new UserHeadBean(entity.getUserName(), entity.getIsTeacher() != 0, entity.getUserLevel(), TextUtils.isEmpty(entity.getVipName()), entity.getVipIcon());
        holder.headTypeView.setData(
                bean
        );


        // The listener captures this row's entity, so the "post_id" extra always carries the id of
        // the post shown when it was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PostDetailCheckActivity.class);
                intent.putExtra("post_id", entity.getId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Turns the flag into 0 or 1 for count arithmetic; for example, 3 posts with the flag on give
     * an item count of 4.
     */
    private int isShowNull() {
        return showNull ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return list.size() + isShowNull();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the flag and not on the position, so while the flag is set
        // every row is a placeholder.
        if (showNull) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The instanceof check keeps placeholder holders out of the list lookup, since they have
        // no post to show.
        if (holder instanceof ViewItemHodle) {
            final ViewItemHodle viewItemHodle = (ViewItemHodle) holder;
            PostEntity data = list.get(position);
            initData(viewItemHodle, data, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 0 or 1; getItemViewType produces only these two.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View itemView = from.inflate(R.layout.new_help_item, parent, false);
                holder = new ViewItemHodle(itemView);
                break;

            case 1:
                itemView = from.inflate(R.layout.adapter_null_imageandtext, parent, false);
                holder = new NullHodler(itemView);
                break;
        }
        return holder;
    }
    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }
    /**
     * 设置点击事件的监听
     */
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Callback type taking a position string, a goods entity and a count.
     */
    public interface OnItemClickListener{
        void itemClick(String pos, NoCommentGoodsEntity entity, int num);
    }


    /**
     * Only stores the flag; the caller has to refresh the adapter before the count and view types
     * change on screen.
     */
    public void setShowNull(boolean flag){
        showNull=flag;
    }
}
