/*
 * Renders chat messages in four row layouts: received or sent, each as text or picture.
 * getItemViewType derives the layout from the message. getView inflates the matching layout only
 * when no row is recycled and keeps a ViewHolder in the row's tag. initializeViews fills in either
 * the text or the picture, and tapping a picture opens PhotoPreviewActivity with that single
 * picture.
 */
package com.brinevik.xyb.ui.message.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ChatMessageEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.ui.common.photochoose.photoview.PhotoPreviewActivity;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.RoundImageView;

import java.util.ArrayList;

public class EaseMessageAdapter extends BaseListAdapter<ChatMessageEntity> {

    public int itemTypeCount;
    private String headUrl;

    /**
     * The four view types must stay distinct values from 0 to 3 and agree with getViewTypeCount,
     * because ListView sorts recycled rows into pools by these values.
     */
    private static final int MESSAGE_TYPE_RECEIVE_TXT = 1;
    private static final int MESSAGE_TYPE_SENT_TXT = 0;
    private static final int MESSAGE_TYPE_SENT_IMAGE = 2;
    private static final int MESSAGE_TYPE_RECEIVE_IMAGE = 3;

    public EaseMessageAdapter(Context context) {
        super(context);
    }

    /**
     * A non-empty pic makes a picture row; otherwise the row is text. A direct of "left" means
     * received, and any other value, null included, counts as sent. Example: pic set and direct
     * "right" gives MESSAGE_TYPE_SENT_IMAGE, 2.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMessageEntity entity = getItem(position);
        if (!TextUtils.isEmpty(entity.getPic())) {
            return "left".equals(entity.getDirect()) ? MESSAGE_TYPE_RECEIVE_IMAGE : MESSAGE_TYPE_SENT_IMAGE;
        } else {
            return "left".equals(entity.getDirect()) ? MESSAGE_TYPE_RECEIVE_TXT : MESSAGE_TYPE_SENT_TXT;
        }
    }

    /**
     * Must equal the number of distinct values getItemViewType can return.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled convertView comes from the pool for this position's type, so its tagged
        // ViewHolder matches the layout and only new rows need inflating. The default branch is
        // never reached, since getItemViewType returns only the four handled values.
        if (convertView == null) {
            final int itemType = getItemViewType(position);
            switch (itemType) {
                case MESSAGE_TYPE_RECEIVE_TXT:
                    convertView = inflater.inflate(R.layout.ease_row_received_message, null);
                    break;
                case MESSAGE_TYPE_RECEIVE_IMAGE:
                    convertView = inflater.inflate(R.layout.ease_row_received_picture, null);
                    break;
                case MESSAGE_TYPE_SENT_TXT:
                    convertView = inflater.inflate(R.layout.ease_row_sent_message, null);
                    break;
                case MESSAGE_TYPE_SENT_IMAGE:
                    convertView = inflater.inflate(R.layout.ease_row_sent_picture, null);
                    break;
                default:
                    break;
            }
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(final ChatMessageEntity entity, ViewHolder holder) {
        holder.timeText.setText(entity.getAddTimeStr());
        //头像显示
        ImageUtil.loadAvatar(mContext, entity.getAvatar(), 40 , holder.avatarImg, R.drawable.avatar_boys_default);
        // Only the view belonging to the row's layout is touched. Text rows set contentText and
        // picture rows set imageImg, both chosen by the same pic check that getItemViewType uses.
        if (TextUtils.isEmpty(entity.getPic())) {
            holder.contentText.setText(entity.getContent());
        } else {
            // The listener is replaced on each bind, so a recycled picture row previews the
            // picture it now shows; the path goes in a one-item list under "photos_path".
            holder.imageImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> temp = new ArrayList<String>();
                    temp.add(entity.getPic());
                    Intent intent = new Intent(mContext, PhotoPreviewActivity.class);
                    intent.putExtra("photos_path", temp);
                    mContext.startActivity(intent);
                }
            });
            ImageUtil.loadImageWithDip(mContext, entity.getPic(), 70, 90, holder.imageImg);
        }
    }

    private class ViewHolder {
        private TextView timeText;
        private RoundImageView avatarImg;
        private TextView contentText;
        private ImageView imageImg;

        public ViewHolder(View view) {
            timeText = (TextView) view.findViewById(R.id.time_text);
            avatarImg = (RoundImageView) view.findViewById(R.id.avatar_img);
            contentText = (TextView) view.findViewById(R.id.content_text);
            imageImg = (ImageView) view.findViewById(R.id.image);
        }
    }

}
