/*
 * Binds recommended posts into list rows that show a thumbnail, title, post-type label, time, and
 * like and comment counts. getView reuses row views through ViewHolder and hands each post to
 * initData. The thumbnail area is hidden when recommendPic is empty. When AppUtils treats the path
 * as a video, a play icon is shown and tapping it plays that path; otherwise the path is loaded as
 * a 90 by 70 dp image.
 */
package com.brinevik.xyb.ui.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;

public class RecommendAdapter extends BaseListAdapter<PostEntity> {

    public RecommendAdapter(Context context) {
        super(context);
    }


    protected class ViewHolder {
        private RelativeLayout postImageLayout;
        private RoundedImageView postImg;
        private ImageView playImg;
        private TextView postNameText;
        private TextView shareText;
        private TextView timeText;
        private TextView praiseText;
        private TextView commendText;
        private TextView essence_txt;

        public ViewHolder(View view) {
            postImageLayout = (RelativeLayout) view.findViewById(R.id.post_img_layout);
            postImg = (RoundedImageView) view.findViewById(R.id.post_img);
            playImg = (ImageView) view.findViewById(R.id.play_img);
            postNameText = (TextView) view.findViewById(R.id.post_name_text);
            shareText = (TextView) view.findViewById(R.id.share_text);
            timeText = (TextView) view.findViewById(R.id.time_text);
            praiseText = (TextView) view.findViewById(R.id.praise_text);
            commendText = (TextView) view.findViewById(R.id.commend_text);
            essence_txt = (TextView) view.findViewById(R.id.essence_txt);
        }
    }

    private void initData(final PostEntity data, ViewHolder holder) {
        // recommendPic is first loaded at 100 by 100 dp; when the area is shown, the branches
        // below load it again, either as a video frame or at 90 by 70 dp.
        ImageUtil.loadImageWithDip(mContext, data.getRecommendPic(), 100, 100, holder.postImg);
        holder.postNameText.setText(data.getTitle());
        //帖子类型：１.求助　２.吐槽  ３.分享
        if (data.getType() == 1) {
            // A type outside 1 to 3 sets no label, so the view keeps whatever text it already had.
            holder.shareText.setText("求助");
        } else if (data.getType() == 3) {
            holder.shareText.setText("分享");
        } else if (data.getType() == 2) {
            holder.shareText.setText("吐槽");
        }
        holder.timeText.setText(data.getPostTime());
        holder.praiseText.setText(mContext.getString(R.string.praise_num, data.getLikeNum()));
        holder.commendText.setText(mContext.getString(R.string.comment_num, data.getCommentNum()));
        // Null and empty picture paths both hide the whole image area, play icon included.
        if(TextUtils.isEmpty(data.getRecommendPic())){
            holder.postImageLayout.setVisibility(View.GONE);
        }else {
            holder.postImageLayout.setVisibility(View.VISIBLE);
            // Both the play icon and the image loader depend on this check, so a video path gets a
            // frame preview instead of a regular image load.
            if (AppUtils.isVideoFile(data.getRecommendPic())) {
                holder.playImg.setVisibility(View.VISIBLE);
                ImageUtil.loadVideoImage(data.getRecommendPic(), holder.postImg);

            } else {
                holder.playImg.setVisibility(View.GONE);
                ImageUtil.loadImageWithDip(mContext, data.getRecommendPic(), 90, 70, holder.postImg);
            }
        }
        // The listener is attached on every bind and captures this row's post, but the icon can
        // only be tapped while it is visible, which is only for video paths.
        holder.playImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.playVideo(mContext, data.getRecommendPic());
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A view is inflated only when there is none to reuse; otherwise initData overwrites the
        // recycled row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.recommend_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initData(getItem(position), (ViewHolder)convertView.getTag());
        return convertView;
    }
}
