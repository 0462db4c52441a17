/*
 * Adapter for a grid of image paths in which an empty or null entry stands for the add-photo tile.
 * Each getView inflates a new cell, sizes the image to a width-by-width square, and shows either
 * the picture with an optional delete button or the add icon. Deleting tells both optional
 * callbacks the old position, removes the entry from the backing list, and appends an add tile
 * when the list no longer ends with one.
 */
package com.brinevik.xyb.ui.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.PicPhotoLayout;

public class PicPhotoAdapter extends BasePicAdapter<String> {
    private int type; //0时显示删除按钮
    private int width;
    private boolean showText = false;
    private PicPhotoLayout.OnAddPicClickListener listener;
    private onItemClick click;
    public PicPhotoAdapter(Context context, int type, int width) {
        super(context);
        this.type = type;
        this.width = width;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated for every position and convertView is ignored, so no holder state
        // carries over between cells.
        View view = inflater.inflate(R.layout.post_photo_item, null);
        initializeViews(getItem(position), new ViewHolder(view), position);
        return view;
    }

    private void initializeViews(final String object, final ViewHolder viewHolder, final int position) {

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width);
        viewHolder.postPhotoImg.setLayoutParams(lp);
        //设置imageview的图片
        if (!TextUtils.isEmpty(object)) {
            // The caption shows only on the first item, and only while showText is set.
            if(showText && position == 0){
                viewHolder.mText.setVisibility(View.VISIBLE);
            }else{
                viewHolder.mText.setVisibility(View.GONE);
            }
            if(type == 0){
                viewHolder.delImg.setVisibility(View.VISIBLE);
            }else{
                viewHolder.delImg.setVisibility(View.GONE);
            }
            ImageUtil.loadImageWithPx(mContext, object, width, width,viewHolder.postPhotoImg);

        } else {
            // For the add tile only the delete button is reset; the caption keeps its visibility
            // from the layout.
            viewHolder.delImg.setVisibility(View.GONE);
            viewHolder.postPhotoImg.setImageResource(R.drawable.icon_more_posting);
        }

        //删除图片
        viewHolder.delImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDelClick(position);
                }
                if(click != null){
                    click.onDelete(position);
                }
                // Both callbacks have already run, so they receive the position the item had while
                // it was still in the list.
                getData().remove(position);
                // Keeps a trailing add tile. Example: deleting b from [a, b, c] gives [a, c]; the
                // last entry is non-empty, so null is appended to give [a, c, null].
                if (!TextUtils.isEmpty(getData().get(getData().size() - 1))) {
                    getData().add(null);
                }
                notifyDataSetChanged();
            }
        });
    }

    public void setListener(PicPhotoLayout.OnAddPicClickListener listener) {
        this.listener = listener;
    }


    protected class ViewHolder {
        private ImageView postPhotoImg;
        private ImageView delImg;
        private TextView mText;

        public ViewHolder(View view) {
            mText = (TextView) view.findViewById(R.id.post_photo_bg);
            postPhotoImg = (ImageView) view.findViewById(R.id.post_photo_img);
            delImg = (ImageView) view.findViewById(R.id.del_img);
            postPhotoImg.setMinimumWidth(width);
            postPhotoImg.setMinimumHeight(width);

        }
    }

    public void setOnClick(onItemClick click){
        this.click = click;

    }

    public void setShowText(boolean showText) {
        // Refreshes right away so the caption change shows without waiting for another data
        // change.
        this.showText = showText;
        notifyDataSetChanged();
    }

    public interface  onItemClick{
        void click(int position);
        void onDelete(int position);
    }


}
