/*
 * Lists posts with avatar, name, expandable text, photos, type label, time and like and comment
 * counts, plus an edit mode that shows a selection toggle on every row. setEdit switches the mode
 * and redraws all rows. Tapping a row's toggle flips that entity's chosen flag, redraws the list
 * and calls the OnChooseChangeListener. Chosen and expanded state live on the PostEntity itself
 * rather than on the row, so they survive row recycling.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.MoreTextView;
import com.brinevik.xyb.view.PostPhotoLayout;
import com.brinevik.xyb.view.RoundImageView;

public class PostPraiseItemAdapter extends BaseListAdapter<PostEntity> {
    /**
     * Shared by all rows; while false, every selection toggle is hidden.
     */
    private boolean isEdit=false;
    private OnChooseChangeListener listener;
    /**
     * Passed to each PostPhotoLayout as it is bound; stays 0 until setImageWidth is called, so it
     * should be set before rows are drawn.
     */
    private int imageWidth;

    public PostPraiseItemAdapter(Context context) {
        super(context);
    }

    private void initializeViews(final PostEntity entity, PostPraiseItemAdapter.ViewHolder holder) {
        holder.chooseImg.setVisibility(isEdit? View.VISIBLE:View.GONE);
        if(isEdit){ holder.chooseImg.setImageResource(entity.isChoose()? R.drawable.selected:R.drawable.notselected);}
        ImageUtil.loadAvatar(mContext,entity.getAvatar(),30,holder.avatarImg,R.drawable.avatar_boys_default);
        holder.nameText.setText(entity.getUserName());
        // The listener writes the expanded state back to the entity, and the next line passes it
        // in again. A recycled MoreTextView therefore shows each post open or collapsed as the
        // user left it.
        MoreTextView.OnOpenClickListener onOpenListener=new MoreTextView.OnOpenClickListener(){
            @Override
            public void onOpen(boolean isOpen) {
                entity.setOpen(isOpen);
            }
        };
        holder.contentText.setText(entity.getContent(),onOpenListener,entity.isOpen());
        // A null or empty pics string hides the photo area. Visibility is set in both branches
        // because rows are reused.
        if(TextUtils.isEmpty(entity.getPics())){
            holder.photoLayout.setVisibility(View.GONE);
        }else{
            holder.photoLayout.setVisibility(View.VISIBLE);
            holder.photoLayout.setPostData(entity.getPics(),imageWidth);
        }
        // For types other than 1, 2 and 3, typeText is not touched, so a reused row keeps the
        // label of the post it showed before.
        switch (entity.getType()){
            case 1:
                holder.typeText.setText("求助");
                break;
            case 2:
                holder.typeText.setText("吐槽");
                break;
            case 3:
                holder.typeText.setText("分享");
                break;
        }
        holder.timeText.setText(entity.getPostTime());
        holder.praiseText.setText(mContext.getString(R.string.praise_num,entity.getLikeNum()));
        holder.commentText.setText(mContext.getString(R.string.comment_num,entity.getCommentNum()));
        // A fresh click listener is set on every bind so that the toggle acts on the entity this
        // row shows now, not the one it was first created for.
        holder.chooseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                entity.setChoose(!entity.isChoose());
                // The redraw makes the toggle image pick up the new flag through the edit-mode
                // branch at the top of this method.
                notifyDataSetChanged();
                listener.onChange();
            }
        });

    }

    public boolean getEdit(){
        return isEdit;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView =inflater.inflate(R.layout.post_praise_item, null);
            convertView.setTag(new PostPraiseItemAdapter.ViewHolder(convertView));
        }
        initializeViews(getItem(position), (PostPraiseItemAdapter.ViewHolder) convertView.getTag());
        return convertView;
    }

    /**
     * Visibility of the toggles is decided only at bind time, so every row has to be redrawn for a
     * mode change to show.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setListener(OnChooseChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Finds each child view once per inflated row; getView stores the holder in the row's tag for
     * reuse.
     */
    protected class ViewHolder {
        private ImageView chooseImg;
        private RoundImageView avatarImg;
        private TextView nameText;
        private MoreTextView contentText;
        private PostPhotoLayout photoLayout;
        private TextView typeText;
        private TextView timeText;
        private TextView praiseText;
        private TextView commentText;

        public ViewHolder(View convertView) {
            chooseImg=(ImageView)convertView.findViewById(R.id.choose_img);
            avatarImg=(RoundImageView)convertView.findViewById(R.id.avatar_img);
            nameText=(TextView)convertView.findViewById(R.id.name_text);
            contentText=(MoreTextView)convertView.findViewById(R.id.more_text);
            photoLayout=(PostPhotoLayout)convertView.findViewById(R.id.photo_layout);
            typeText=(TextView)convertView.findViewById(R.id.type_text);
            timeText=(TextView)convertView.findViewById(R.id.time_text);
            praiseText=(TextView)convertView.findViewById(R.id.praise_text);
            commentText=(TextView)convertView.findViewById(R.id.comment_text);

        }
    }
    /**
     * Called after each toggle tap, once the entity's chosen flag has changed.
     */
    public interface OnChooseChangeListener{
        public void onChange();
    }
}
