/*
 * Binds a list of posts to rows; setDataList replaces the list and appendList extends it. Binding
 * reads tabPost, nowNumber and allNumber, so the host sets these before data arrives; the section
 * titles assume the new posts are the first nowNumber entries. A tap on a row and a tap on the
 * empty part of its photo layout both go through open. Depending on the tab, open starts the web
 * page or the post detail, and it keeps nowNumber and the new flags in step.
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
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.entity.UserHeadBean;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.group.PostDetailActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.HeadTypeView;
import com.brinevik.xyb.view.MoreTextView;
import com.brinevik.xyb.view.PostPhotoLayout;
import com.brinevik.xyb.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts of the help station's home list. On tab 1 (my help posts) the rows flagged new come first
 * under a "new" title, the others under an "all" title. A row opens the post, or on tab 2
 * (selected answers) the answer's web page; opening a new row lowers the new count, and
 * onItemClick.notNumeberChang runs when it reaches 0.
 */
public class NewHelpItemAdapter extends RecyclerView.Adapter<NewHelpItemAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<PostEntity> list = new ArrayList<>();
    private int allNumber;
    private int nowNumber;
    private int tabPost;
    private onItemClick onItemClick;

    public NewHelpItemAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public void setDataList(List<PostEntity> dataList) {
        // A null list becomes a fresh empty list, so getItemCount and appendList never meet null.
        list = dataList == null ? new ArrayList<PostEntity>() : dataList;
        notifyDataSetChanged();
    }

    public void appendList(List<PostEntity> dataList) {
        if (dataList != null) {
            // Adds into the current list object; after setDataList this is the caller's own list,
            // which grows with it.
            list.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public List<PostEntity> getData() {
        // Returns the live list, not a copy, so changes made through it show after the next
        // notify.
        return list;
    }

    public void setAllNumber(int allNumber) {
        this.allNumber = allNumber;
    }

    public void setNowNumber(int nowNumber) {
        // Count of new posts at the top of the list; open lowers it by one each time a new post is
        // opened.
        this.nowNumber = nowNumber;
    }

    public int getNowNumber() {
        return nowNumber;
    }

    /**
     * The home tab: 0 all posts, 1 my help posts, 2 selected answers.
     */
    public void setTabPost(int tabPost) {
        this.tabPost = tabPost;
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.new_help_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final PostEntity entity = list.get(position);
        ImageUtil.loadAvatar(mContext, entity.getAvatar(), 30, holder.avatarImg, R.drawable.avatar_boys_default);
        // The head view gets isTeacher turned into a boolean (any non-zero value counts) and
        // whether the VIP name is empty.
        holder.headTypeView.setData(new UserHeadBean(entity.getUserName(), entity.getIsTeacher() != 0,
                entity.getUserLevel(), TextUtils.isEmpty(entity.getVipName()), entity.getVipIcon()));
        holder.essenceText.setVisibility(entity.getIsEssence() == 1 ? View.VISIBLE : View.GONE);
        // The open state lives on the entity, so a recycled row shows the post folded or unfolded
        // as the user left it.
        holder.contentText.setText(entity.getContent(), new MoreTextView.OnOpenClickListener() {
            @Override
            public void onOpen(boolean isOpen) {
                entity.setOpen(isOpen);
            }
        }, entity.isOpen());
        if (TextUtils.isEmpty(entity.getPics())) {
            holder.photoLayout.setVisibility(View.GONE);
        } else {
            holder.photoLayout.setVisibility(View.VISIBLE);
            holder.photoLayout.setPostData(entity.getPics(), AppUtils.getPhotoWidth(mContext, mContext.getResources().getDisplayMetrics().widthPixels));
            // A tap on the photo layout outside any photo opens the post, like a tap on the row.
            holder.photoLayout.setNullClick(new PostPhotoLayout.nullClick() {
                @Override
                public void nullClick() {
                    open(position);
                }
            });
        }
        holder.tagText.setText(entity.getPostTagName());
        holder.timeText.setText(entity.getPostTime());
        holder.commentNumText.setText(mContext.getString(R.string.answer_num, entity.getCommentNum()));
        holder.number.setVisibility(entity.getIsNow() ? View.VISIBLE : View.GONE);
        // Example: with nowNumber 3, position 0 (new) gets the new title with 3, and position 3
        // (the first old post) gets the all title with allNumber. With nowNumber 0, position 0 is
        // not new, so it shows only the all title.
        if (tabPost == 1 && (position == 0 || position == nowNumber)) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(entity.getIsNow() ? mContext.getString(R.string.new_help, nowNumber)
                    : mContext.getString(R.string.all_help, allNumber));
        } else {
            holder.title.setVisibility(View.GONE);
        }
        // The listener is set again on every bind and keeps the position of that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(position);
            }
        });
    }

    private void open(int position) {
        PostEntity entity = list.get(position);
        // Selected answers open a web page and return before the new-count step, so the count only
        // changes on the other tabs.
        if (tabPost == 2) {
            XYBApplication app = XYBApplication.getInstance();
            // The query carries the post's num and the app's current randomkey, token and user id;
            // the token entity and its data must already be loaded.
            String url = "https://www.app-host.example/web/member/daily/dist/index.html"
                    + "?num=" + entity.getNum()
                    + "&randomkey=" + app.getTokenEntity().getData().getRandomKey()
                    + "&token=" + app.getTokenEntity().getData().getToken()
                    + "&userId=" + app.getUserId_2()
                    + "&isApp=1";
            AppUtils.toWebViewActivity(mContext, "精选回答详情", url);
            return;
        }
        // Opens the detail screen with the post id and isShow 1.
        mContext.startActivity(new Intent(mContext, PostDetailActivity.class)
                .putExtra("post_id", entity.getId()).putExtra("isShow", 1));
        // Clearing the flag means reopening the same post does not lower the count again; the full
        // refresh redraws both the new badge and the title counts.
        if (entity.getIsNow()) {
            entity.setIsNow(false);
            nowNumber--;
            notifyDataSetChanged();
        }
        // Checked on every open, so the callback also runs for old posts while the count is
        // already 0.
        if (nowNumber == 0 && onItemClick != null) {
            onItemClick.notNumeberChang();
        }
    }

    public interface onItemClick {
        /**
         * No post of the list is marked new any more.
         */
        void notNumeberChang();
    }

    /**
     * Looks up the row's views once per inflated row, so binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private HeadTypeView headTypeView;
        private TextView number;
        private RoundImageView avatarImg;
        private MoreTextView contentText;
        private PostPhotoLayout photoLayout;
        private TextView tagText;
        private TextView timeText;
        private TextView commentNumText;
        private TextView essenceText;
        private TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            headTypeView = itemView.findViewById(R.id.head_type_view);
            number = itemView.findViewById(R.id.txt_new);
            avatarImg = itemView.findViewById(R.id.avatar_img);
            contentText = itemView.findViewById(R.id.more_text);
            photoLayout = itemView.findViewById(R.id.photo_layout);
            tagText = itemView.findViewById(R.id.tag_text);
            timeText = itemView.findViewById(R.id.time_text);
            commentNumText = itemView.findViewById(R.id.comment_num_text);
            essenceText = itemView.findViewById(R.id.essence_txt);
            title = itemView.findViewById(R.id.user_title);
        }
    }
}
