/*
 * Lists comments with an avatar, a name, optional text and optional photos, plus a per-row choose
 * icon that is shown only in edit mode. getView recycles rows via a tagged holder, and
 * initializeViews binds each comment. setEdit switches the mode and refreshes every row. A tap on
 * a choose icon flips that comment's choose flag, refreshes the list, then calls onChange on a
 * listener of the type the post adapters use, so the owner can count the chosen items.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostCommentEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.CommentPhotoLayout;
import com.brinevik.xyb.view.RoundImageView;

public class CommentPraiseItemAdapter extends BaseListAdapter<PostCommentEntity> {
    private boolean isEdit = false;
    private int imageWidth;
    private PostPraiseItemAdapter.OnChooseChangeListener listener;

    public boolean getEdit() {
        return isEdit;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        this.notifyDataSetChanged();
    }

    /**
     * This is the width for comment photos. Set it before rows bind, because this setter does not
     * refresh them.
     */
    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    protected class ViewHolder {
        private ImageView chooseImg;
        private RoundImageView avatarImg;
        private TextView nameText;
        private TextView contentText;
        private CommentPhotoLayout photoLayout;


        public ViewHolder(View view) {
            chooseImg = (ImageView) view.findViewById(R.id.choose_img);
            avatarImg = (RoundImageView) view.findViewById(R.id.avatar_img);
            nameText = (TextView) view.findViewById(R.id.name_text);
            contentText = (TextView) view.findViewById(R.id.content_text);
            photoLayout = (CommentPhotoLayout) view.findViewById(R.id.photo_layout);
        }
    }

    public CommentPraiseItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.comment_praise_item, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        PostCommentEntity entity = getItem(position);
        initializeViews(entity, (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(final PostCommentEntity entity, ViewHolder holder) {

        ImageUtil.loadAvatar(mContext, entity.getAvatar(), 30, holder.avatarImg, R.drawable.avatar_boys_default);

        // Visibility follows the mode on each bind. The icon image is only refreshed in edit mode,
        // when it is on screen.
        holder.chooseImg.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (isEdit) {
            holder.chooseImg.setImageResource(entity.isChoose() ? R.drawable.selected : R.drawable.notselected);
        }

        holder.nameText.setText(entity.getUserName());

        // Null or empty content hides the text view completely instead of leaving a blank line.
        if (TextUtils.isEmpty(entity.getContent())) {
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(entity.getContent());
        }

        // Photos are laid out only when the pics string is non-empty, using the width from
        // setImageWidth.
        if(!TextUtils.isEmpty(entity.getPics())) {
            holder.photoLayout.setVisibility(View.VISIBLE);
            holder.photoLayout.setData(entity.getPics(),imageWidth);
        }else{
            holder.photoLayout.setVisibility(View.GONE);
        }

        holder.chooseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives on the entity, so it survives row recycling and is what the owner
                // reads in onChange.
                entity.setChoose(!entity.isChoose());
                CommentPraiseItemAdapter.this.notifyDataSetChanged();
                listener.onChange();
            }
        });
    }


    public void setListener(PostPraiseItemAdapter.OnChooseChangeListener listener) {
        this.listener = listener;
    }
}
