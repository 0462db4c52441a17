/*
 * Lists collected posts with the author's avatar and name, expandable text, photos, a type label,
 * the post time, and like and comment counts, plus a choose icon per row in edit mode. getView
 * recycles rows via a tagged holder, and initializeViews binds each post. setEdit flips the mode
 * and refreshes all rows. Tapping a choose icon toggles that post's choose flag on the entity,
 * refreshes, then calls the listener so the owner can read the new selection.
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

public class CollectItemAdapter extends BaseListAdapter<PostEntity> {
    /**
     * Edit mode flag. While it is true, every bound row shows its choose icon.
     */
    private boolean isEdit = false;
    private int imageWidth;
    private PostPraiseItemAdapter.OnChooseChangeListener listener;

    public boolean getEdit() {
        return isEdit;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        // Refresh so that every visible row rebinds and shows or hides its icon at once.
        this.notifyDataSetChanged();
    }

    public void setImageWidth(int imageWidth) {
        // This setter does not refresh, so the new width only reaches rows bound after the call.
        this.imageWidth = imageWidth;
    }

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


        public ViewHolder(View view) {
            chooseImg = (ImageView) view.findViewById(R.id.choose_img);
            avatarImg = (RoundImageView) view.findViewById(R.id.avatar_img);
            nameText = (TextView) view.findViewById(R.id.name_text);
            contentText = (MoreTextView) view.findViewById(R.id.more_text);
            photoLayout = (PostPhotoLayout) view.findViewById(R.id.photo_layout);
            typeText = (TextView) view.findViewById(R.id.type_text);
            timeText = (TextView) view.findViewById(R.id.time_text);
            praiseText = (TextView) view.findViewById(R.id.praise_text);
            commentText = (TextView) view.findViewById(R.id.comment_text);
        }
    }

    public CollectItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.collect_post_item, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        PostEntity entity = getItem(position);
        initializeViews(entity, (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(final PostEntity entity, ViewHolder holder) {
        if (null == entity) {
            return;
        }

        holder.chooseImg.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (isEdit) {
            holder.chooseImg.setImageResource(entity.isChoose() ? R.drawable.selected : R.drawable.notselected);
        }

        ImageUtil.loadAvatar(mContext, entity.getAvatar(), 30, holder.avatarImg, R.drawable.avatar_boys_default);

        holder.nameText.setText(entity.getUserName());

        // The open state is kept on the entity, so a post the user expanded stays expanded when
        // its row is recycled and bound again.
        MoreTextView.OnOpenClickListener listener = new MoreTextView.OnOpenClickListener() {
            @Override
            public void onOpen(boolean isOpen) {
                entity.setOpen(isOpen);
            }
        };

        holder.contentText.setText(entity.getContent(), listener, entity.isOpen());

        if (TextUtils.isEmpty(entity.getPics())) {
            holder.photoLayout.setVisibility(View.GONE);
        } else {
            holder.photoLayout.setVisibility(View.VISIBLE);
            holder.photoLayout.setPostData(entity.getPics(), imageWidth);
        }
        //1：求助，2：吐槽，3：分享
        switch (entity.getType()) {
            case 1:
                holder.typeText.setText("求助");
                break;
            case 2:
                holder.typeText.setText("吐槽");
                break;
            case 3:
                holder.typeText.setText("分享");
                break;
            default:
                break;
        }

        holder.timeText.setText(entity.getPostTime());

        // The counts are filled into string resources as format arguments.
        holder.praiseText.setText(mContext.getString(R.string.praise_num, entity.getLikeNum()));

        holder.commentText.setText(mContext.getString(R.string.comment_num, entity.getCommentNum()));

        holder.chooseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle first, then refresh and notify, so the rebound row and the owner's
                // onChange both see the updated flag.
                entity.setChoose(!entity.isChoose());
                CollectItemAdapter.this.notifyDataSetChanged();
                // The qualified field is needed here: inside initializeViews the name listener
                // refers to the local open-state callback, not to this field.
                CollectItemAdapter.this.listener.onChange();
            }
        });
    }


    public void setListener(PostPraiseItemAdapter.OnChooseChangeListener listener) {
        this.listener = listener;
    }
}
