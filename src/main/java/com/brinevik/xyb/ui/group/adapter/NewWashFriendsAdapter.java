/*
 * Shows new-message rows from a list passed at construction. The text line depends on two things:
 * whether the message has content and whether it names a reply target. The right side shows the
 * first picture of the post, or the post's text when there is none. Taps go to the optional
 * listener with the position from the row's last bind.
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
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.NewWashFriendsEntity;
import com.brinevik.xyb.util.ImageUtil;

import java.util.List;

/**
 * 洗友圈新消息列表：谁评论或点赞了哪条动态。头像与整行分别回调 headClick 和 itemClick。
 */
public class NewWashFriendsAdapter extends RecyclerView.Adapter<NewWashFriendsAdapter.ViewHolder> {
    private Context context;
    private List<NewWashFriendsEntity> mList;
    private onItemClick onItemClick;

    public NewWashFriendsAdapter(Context context, List<NewWashFriendsEntity> mList) {
        this.context = context;
        // The list is kept by reference and must not be null, because getItemCount calls size on
        // it.
        this.mList = mList;
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_new_wash_friends, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        NewWashFriendsEntity entity = mList.get(position);
        ImageUtil.loadAvatar(context, entity.getAvatar(), 40, holder.headImg, R.drawable.avatar_boys_default);
        holder.nameText.setText(entity.getUserName());
        // 没有内容的消息是点赞；有回复对象的评论写成“回复 某人：内容”
        if (TextUtils.isEmpty(entity.getContent())) {
            holder.contentText.setText("赞了你的动态");
        } else if (!TextUtils.isEmpty(entity.getReplyUserName())) {
            holder.contentText.setText("回复 " + entity.getReplyUserName() + "：" + entity.getContent());
        } else {
            holder.contentText.setText(entity.getContent());
        }
        holder.timeText.setText(entity.getAddTimeStr());
        // 右侧是动态的第一张图；动态没有图时显示动态的文字
        if (TextUtils.isEmpty(entity.getPics())) {
            // Both the image and the text are set on every bind, because a recycled row may still
            // show the other one.
            holder.circleImg.setVisibility(View.GONE);
            holder.circleText.setVisibility(View.VISIBLE);
            holder.circleText.setText(entity.getCircleContent());
        } else {
            holder.circleText.setVisibility(View.GONE);
            holder.circleImg.setVisibility(View.VISIBLE);
            // pics is split on commas and only the first part is loaded at 60 by 60 dp; for
            // example, "a.jpg,b.jpg" loads a.jpg, and a string without a comma is used whole.
            ImageUtil.loadImageWithDip(context, entity.getPics().split(",")[0], 60, 60, holder.circleImg);
        }
        // With no listener set, taps do nothing; the position is the one from this bind.
        holder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.headClick(position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.itemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * A tap on the avatar goes only to headClick, because the avatar's own click listener takes
     * it; taps elsewhere on the row go to itemClick.
     */
    public interface onItemClick {
        void headClick(int position);

        void itemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView headImg;
        TextView nameText;
        TextView contentText;
        TextView timeText;
        ImageView circleImg;
        TextView circleText;

        ViewHolder(View itemView) {
            super(itemView);
            headImg = itemView.findViewById(R.id.img_head);
            nameText = itemView.findViewById(R.id.txt_name);
            contentText = itemView.findViewById(R.id.txt_content);
            timeText = itemView.findViewById(R.id.txt_time);
            circleImg = itemView.findViewById(R.id.img_circle);
            circleText = itemView.findViewById(R.id.txt_circle);
        }
    }
}
