/*
 * Fills each list row with one CommentGoodsEntity and reuses rows through a ViewHolder kept in the
 * view's tag. The photo grid gets a width worked out once in the constructor from the screen
 * width, and the reply line is shown only when the comment has a reply.
 */
package com.brinevik.xyb.ui.shopping.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.ui.shopping.bean.CommentGoodsEntity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.CommentPhotoLayout;

/**
 * The comments of one goods: who wrote it, the stars, time and spec, the text, the pictures and
 * the shop's reply when there is one.
 */
public class GoodsCommentAdapter extends BaseListAdapter<CommentGoodsEntity> {
    /**
     * Worked out once from the screen width at construction and passed to every row's photo
     * layout.
     */
    private final int imageWidth;

    protected class ViewHolder {
        private TextView nameText, timeText, contentText, replyText;
        private RatingBar ratingBar;
        private CommentPhotoLayout photoLayout;

        public ViewHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.name_text);
            timeText = (TextView) view.findViewById(R.id.time_text);
            contentText = (TextView) view.findViewById(R.id.content_text);
            replyText = (TextView) view.findViewById(R.id.reply_text);
            ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
            photoLayout = (CommentPhotoLayout) view.findViewById(R.id.photo_layout);
        }
    }

    public GoodsCommentAdapter(Context context) {
        super(context);
        imageWidth = AppUtils.getPhotoWidth(context, context.getResources().getDisplayMetrics().widthPixels);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is none to recycle; recycled rows already carry their
        // holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_goods_comment, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        CommentGoodsEntity entity = getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // A comment without info shows an empty name instead of failing.
        holder.nameText.setText(entity.getInfo() == null ? "" : entity.getInfo().getNickName());
        holder.ratingBar.setRating(entity.getStars());
        holder.timeText.setText(entity.getAddTime() + "  " + entity.getProperty());
        holder.contentText.setText(entity.getContent());
        holder.photoLayout.setData(entity.getPics(), imageWidth);
        CommentGoodsEntity.XybMallReplyCommentData reply = entity.getXybMallReplyComment();
        // Visibility is set in both cases because a recycled row may still show the reply of the
        // comment it held before.
        holder.replyText.setVisibility(reply == null ? View.GONE : View.VISIBLE);
        if (reply != null) {
            holder.replyText.setText(reply.getReplyName() + "：" + reply.getContent());
        }
        return convertView;
    }
}
