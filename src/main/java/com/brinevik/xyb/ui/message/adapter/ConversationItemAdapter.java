/*
 * Fills each conversation_item row from a ConversationEntity: an avatar chosen by type, the user
 * name, optional content and time, and an unread badge. getView inflates a row only when none is
 * recycled and binds it through a new ViewHolder, which looks up the child views on every call.
 */
package com.brinevik.xyb.ui.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ConversationEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.RoundImageView;

public class ConversationItemAdapter extends BaseListAdapter<ConversationEntity> {

    public ConversationItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.conversation_item, null);
        }
        initializeViews(getItem(position), new ViewHolder(convertView));
        return convertView;
    }

    /**
     * Each view is set on every path because a recycled row keeps what the previous entity left:
     * blockView starts hidden and only type 2 shows it. Types 1, 2 and 3 use fixed icons; any
     * other type loads the entity's avatar at size 40, falling back to the default avatar.
     */
    private void initializeViews(ConversationEntity entity, ViewHolder holder) {
        holder.blockView.setVisibility(View.GONE);
        holder.blockView.setVisibility(View.GONE);
        //3客服，其余类型以外按用户头像显示
        if (entity.getType() == 1) {
            holder.avatarImg.setImageResource(R.drawable.icon1);
        } else if (entity.getType() == 2) {
            holder.avatarImg.setImageResource(R.drawable.icon2);
            holder.blockView.setVisibility(View.VISIBLE);
        } else if (entity.getType() == 3) {
            holder.avatarImg.setImageResource(R.mipmap.customerservice);
        } else {
            ImageUtil.loadAvatar(mContext, entity.getAvatar(), 40 , holder.avatarImg, R.drawable.avatar_boys_default);
        }

        holder.nameText.setText(entity.getUserName());

        // TextUtils.isEmpty is true for both null and "", so either hides the content line, and
        // the time line below follows the same rule.
        if (TextUtils.isEmpty(entity.getContent())) {
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(entity.getContent());
        }
        if (TextUtils.isEmpty(entity.getAddTime())) {
            holder.timeText.setVisibility(View.GONE);
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(entity.getAddTime());
        }

        // A positive unread count overrides the content line: the line is shown even when content
        // was empty, and its text is replaced by a notice naming the count. For example, 3 unread
        // gives the badge "3" and a notice with 3 in it. Zero or a negative count hides the badge
        // and keeps the content as set above.
        if (entity.getUnMessage() > 0) {
            holder.unReadMessage.setVisibility(View.VISIBLE);
            holder.unReadMessage.setText(String.valueOf(entity.getUnMessage()));
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText("您有" + entity.getUnMessage() + "条未读消息，请点击查看！");
        } else {
            holder.unReadMessage.setVisibility(View.GONE);
        }
    }

    protected class ViewHolder {
        private TextView timeText;
        private RoundImageView avatarImg;
        private TextView nameText;
        private TextView contentText;
        private TextView unReadMessage;
        private View blockView;

        public ViewHolder(View view) {
            unReadMessage = (TextView) view.findViewById(R.id.unread_message);
            avatarImg = (RoundImageView) view.findViewById(R.id.avatar_img);
            nameText = (TextView) view.findViewById(R.id.name_text);
            contentText = (TextView) view.findViewById(R.id.content_text);
            timeText = (TextView) view.findViewById(R.id.time_text);
            blockView = view.findViewById(R.id.view);
        }
    }
}
