/*
 * List adapter for chosen photos and videos in which null or empty entries stand for add tiles.
 * getView builds a new square cell for each position. It marks the first real item when isShow is
 * set, adds a play button for paths containing .mp4, and loads the thumbnail. In video mode the
 * last two slots are reserved: second-to-last for the add-picture tile and last for the add-video
 * tile, and deleting either one clears the slot rather than removing it. A delete click first
 * notifies whichever of the three listener kinds are set, then edits the backing list and
 * refreshes.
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
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.PostPhotoLayout;

public class PostPhotoAdapter extends BaseListAdapter<String> {
    private int type; //0时显示删除按钮
    private int width;
    private boolean isShow = false;
    private boolean isShowVideo = false;
    private PostPhotoLayout.OnAddPhotoClickListener listener;
    private PostPhotoLayout.OnAddPhotoClickListenerExt listenerExt;
    private PostPhotoLayout.OnAddPhotoClickListenerComment listenerComment;

    public PostPhotoAdapter(Context context, int type, int width) {
        super(context);
        this.type = type;
        this.width = width;
    }

    public PostPhotoAdapter(Context context, int type, int width, boolean isShowVideo) {
        super(context);
        this.type = type;
        this.width = width;
        this.isShowVideo = isShowVideo;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated against the parent but not attached, and convertView is not reused, so every
        // cell gets its own new holder.
        View view = inflater.inflate(R.layout.post_photo_item, parent, false);
        view.setTag(new ViewHolder(view));
        initializeViews(getItem(position), (ViewHolder) view.getTag(), position);
        return view;
    }

    private void initializeViews(final String object, final ViewHolder viewHolder, final int position) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width);
        viewHolder.postPhotoImg.setLayoutParams(lp);
        //设置imageview的图片
        if (TextUtils.isEmpty(object)) {
            viewHolder.delImg.setVisibility(View.GONE);
            if (isShowVideo) {
                // In video mode an empty slot's icon depends on its distance from the end:
                // getCount()-2 gets the picture icon and getCount()-1 the video icon. An empty
                // slot anywhere else is left with the layout's default image.
                if (position == getCount() - 2) {
                    viewHolder.postPhotoImg.setImageResource(R.drawable.touploadpictures);
                } else if (position == getCount() - 1) {
                    viewHolder.postPhotoImg.setImageResource(R.drawable.uploadvideo);
                }
            } else {
                viewHolder.postPhotoImg.setImageResource(R.drawable.icon_more_posting);
            }
        } else {
            if (type == 0) {
                viewHolder.delImg.setVisibility(View.VISIBLE);
            } else {
                viewHolder.delImg.setVisibility(View.GONE);
            }
            if (position == 0) {
                if (isShow) {
                    viewHolder.mFrist.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mFrist.setVisibility(View.GONE);
                }
            } else {
                viewHolder.mFrist.setVisibility(View.GONE);
            }
            // Video is detected by substring in the path, and only in these two letter cases, so a
            // path like clip.Mp4 is treated as a picture.
            if (object.contains(".MP4") || object.contains(".mp4")) {
                viewHolder.img_paly.setVisibility(View.VISIBLE);
                ImageUtil.loadVideoImage(object, viewHolder.postPhotoImg);
            } else {
                viewHolder.img_paly.setVisibility(View.GONE);
            }
            ImageUtil.loadImageWithPx(mContext, object, width, width, viewHolder.postPhotoImg);

        }

        //点击播放视频
        viewHolder.img_paly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playVideo(mContext, object);
            }
        });

        //删除图片
        viewHolder.delImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDelClick(position);
                }
                if (listenerExt != null) {
                    listenerExt.onDelClick(position);
                }
                if (listenerComment != null) {
                    // The comment listener also gets the item count taken before any change to the
                    // list.
                    listenerComment.onDelClick(position, getCount());
                }

                // In video mode the two tail slots keep their places: deleting the last or the
                // second-to-last item writes null back, so the add tile reappears in that slot.
                if (isShowVideo) {
                    if (position == getCount() - 1) {
                        getData().set(getCount() - 1, null);
                        notifyDataSetChanged();
                    } else if (position == getCount() - 2) {
                        getData().set(getCount() - 2, null);
                        notifyDataSetChanged();
                    } else {
                        // Removing a middle item shifts the tail left. A null is appended only if
                        // the new second-to-last entry is non-empty. Example: deleting p1 from
                        // [p1, p2, null, v] gives [p2, null, v]; get(1) is null, so nothing is
                        // added.
                        getData().remove(position);
                        if (!TextUtils.isEmpty(getData().get(getData().size() - 2))) {
                            getData().add(null);
                        }
                        notifyDataSetChanged();
                    }

                } else {
                    // Outside video mode the add tile is kept at the end. Example: deleting a from
                    // [a, b] gives [b]; b is non-empty, so null is appended to give [b, null].
                    getData().remove(position);
                    if (!TextUtils.isEmpty(getData().get(getData().size() - 1))) {
                        getData().add(null);
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    public void setListener(PostPhotoLayout.OnAddPhotoClickListener listener) {
        this.listener = listener;
    }

    public void setShow(boolean isShow) {
        // Does not call notifyDataSetChanged, so the first-item badge changes only on the next
        // refresh.
        this.isShow = isShow;
    }

    /**
     * The setListener overloads differ by listener type. Each kind is stored in its own field, and
     * every one that is set is notified on delete.
     */
    public void setListener(PostPhotoLayout.OnAddPhotoClickListenerExt listenerExt) {
        this.listenerExt = listenerExt;
    }

    public void setListener(PostPhotoLayout.OnAddPhotoClickListenerComment listenerComment) {
        this.listenerComment = listenerComment;

    }

    protected class ViewHolder {
        private ImageView postPhotoImg;
        private ImageView delImg;
        private TextView mFrist;
        private ImageView img_paly;

        public ViewHolder(View view) {
            postPhotoImg = (ImageView) view.findViewById(R.id.post_photo_img);
            delImg = (ImageView) view.findViewById(R.id.del_img);
            mFrist = (TextView) view.findViewById(R.id.post_photo_bg);
            img_paly = (ImageView) view.findViewById(R.id.play_img);
            postPhotoImg.setMinimumWidth(width);
            postPhotoImg.setMinimumHeight(width);

        }
    }
}
