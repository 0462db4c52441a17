/*
 * Lists saved drafts as rows that show the signed-in user's avatar and name with each draft's
 * expandable text and photos, plus a choose icon in edit mode. Author details come from the
 * application singleton rather than from the draft, so every row shows the current user. getView
 * recycles rows through a tagged holder, and initializeViews binds them. setEdit refreshes all
 * rows, and a choose tap flips the draft's flag, refreshes, then calls onChange on the listener.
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
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.MoreTextView;
import com.brinevik.xyb.view.PostPhotoLayout;
import com.brinevik.xyb.view.RoundImageView;

public class DraftItemAdapter extends BaseListAdapter<PostEntity> {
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
     * Read only when photos are bound, so set it before the list first draws.
     */
    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    protected class ViewHolder {
        private ImageView chooseImg;
        private RoundImageView avatarImg;
        private TextView nameText;
        private MoreTextView contentText;
        private PostPhotoLayout photoLayout;

        public ViewHolder(View view) {
            chooseImg = (ImageView) view.findViewById(R.id.choose_img);
            avatarImg = (RoundImageView) view.findViewById(R.id.avatar_img);
            nameText = (TextView) view.findViewById(R.id.name_text);
            contentText = (MoreTextView) view.findViewById(R.id.more_text);
            photoLayout = (PostPhotoLayout) view.findViewById(R.id.photo_layout);
        }
    }

    public DraftItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.draft_item, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        PostEntity entity = getItem(position);
        initializeViews(entity, (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(final PostEntity entity, ViewHolder holder) {
        holder.chooseImg.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (isEdit) {
            holder.chooseImg.setImageResource(entity.isChoose() ? R.drawable.selected : R.drawable.notselected);
        }

        // The avatar is loaded only when the application has one. Otherwise the view keeps
        // whatever image it already holds.
        if(!TextUtils.isEmpty(XYBApplication.getInstance().getAvatar())) {
            ImageUtil.loadAvatar(mContext, XYBApplication.getInstance().getAvatar(), 30, holder.avatarImg, R.drawable.avatar_boys_default);
        }

        holder.nameText.setText(XYBApplication.getInstance().getUserName());


        // Storing the open state on the draft keeps an expanded text expanded after its row is
        // recycled.
        MoreTextView.OnOpenClickListener listener = new MoreTextView.OnOpenClickListener() {
            @Override
            public void onOpen(boolean isOpen) {
                entity.setOpen(isOpen);
            }
        };

        holder.contentText.setText(entity.getContent(),listener,entity.isOpen());
        // Null or empty pics hide the photo area. Otherwise the photos are laid out with the width
        // from setImageWidth.
        if (TextUtils.isEmpty(entity.getPics())) {
            holder.photoLayout.setVisibility(View.GONE);
        } else {
            holder.photoLayout.setVisibility(View.VISIBLE);
            holder.photoLayout.setPostData(entity.getPics(), imageWidth);
        }


        holder.chooseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle before refreshing, so the rebind and the owner's onChange both see the
                // new flag.
                entity.setChoose(!entity.isChoose());
                DraftItemAdapter.this.notifyDataSetChanged();
                // The field must be qualified because the name listener inside this method refers
                // to the local open-state callback declared above.
                DraftItemAdapter.this.listener.onChange();
            }
        });
    }

    public void setListener(PostPraiseItemAdapter.OnChooseChangeListener listener) {
        this.listener = listener;
    }
}
