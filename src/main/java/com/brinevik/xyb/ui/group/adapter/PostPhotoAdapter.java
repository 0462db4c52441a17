/*
 * Shows chosen photos as square tiles whose side is `width`, and a null entry is drawn as the "add
 * photo" tile with no delete button. getView inflates a fresh view on each call and passes the
 * item to initializeViews, which sizes the tile, loads the image and wires the delete button. A
 * delete tells the listener the position, removes the entry from the shared data list, appends a
 * null add slot if the last entry is no longer null, and then refreshes the grid.
 */
package com.brinevik.xyb.ui.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ChoosePhotoEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.PostPhotoLayout;

public class PostPhotoAdapter extends BaseListAdapter<ChoosePhotoEntity> {

    private int width;
    private PostPhotoLayout.OnAddPhotoClickListener listener;

    public PostPhotoAdapter(Context context) {
        super(context);
    }

    protected class ViewHolder {
        private ImageView postPhotoImg;
        private ImageView delImg;

        public ViewHolder(View view) {
            postPhotoImg = (ImageView) view.findViewById(R.id.post_photo_img);
            delImg = (ImageView) view.findViewById(R.id.del_img);
            // The minimum size is set from `width` when the holder is created, so setWidth has to
            // be called before the grid is drawn.
            postPhotoImg.setMinimumWidth(width);
            postPhotoImg.setMinimumHeight(width);
        }
    }

    private void initializeViews(ChoosePhotoEntity data, final ViewHolder holder, final int position) {
        // Fixed layout params of width by width make every tile square, whatever size the loaded
        // image has.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        holder.postPhotoImg.setLayoutParams(params);
        if (data == null) {
            holder.delImg.setVisibility(View.GONE);
            holder.postPhotoImg.setImageResource(R.drawable.icon_more_posting);
        } else {
            // Only entries of type 0 show the delete button; every other type hides it.
            if (data.getType() == 0) {
                holder.delImg.setVisibility(View.VISIBLE);
            } else {
                holder.delImg.setVisibility(View.GONE);
            }
            ImageUtil.loadImageWithPx(mContext, data.getPath(), width, width, holder.postPhotoImg);
        }

        holder.delImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told the position before the entry is removed from the list.
                if (listener != null) {
                    listener.onDelClick(position);
                }
                // For example, deleting the first of [a, b, null] leaves [b, null] with a null
                // already at the end, while deleting the first of [a, b, c] leaves [b, c] and then
                // a null is appended to give [b, c, null].
                getData().remove(position);
                // keep a trailing null as the "add photo" slot
                if (getData().get(getData().size() - 1) != null) {
                    getData().add(null);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // convertView is never reused, so each call inflates a new tile and builds a new holder.
        convertView = inflater.inflate(R.layout.post_photo_item, null);
        convertView.setTag(new ViewHolder(convertView));
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setListener(PostPhotoLayout.OnAddPhotoClickListener listener) {
        this.listener = listener;
    }
}
