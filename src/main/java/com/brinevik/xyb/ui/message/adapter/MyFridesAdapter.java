/*
 * Lists users as attention_item rows showing avatar, name and signature, with the row's button
 * always hidden. Tapping the avatar opens that user's UserCenterActivity. getView inflates a row
 * and tags it with a ViewHolder only when none is recycled, then rebinds it for the current
 * position.
 */
package com.brinevik.xyb.ui.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.UserEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.ui.me.UserCenterActivity;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.RoundImageView;

public class MyFridesAdapter extends BaseListAdapter<UserEntity> {

    /**
     * Context given to the constructor, used to start UserCenterActivity from the avatar listener.
     */
    private Context context;
    /**
     * Set through setListener; its onClick takes a row position.
     */
    private OnAttentionClickListener listener;

    public void setListener(OnAttentionClickListener listener) {
        this.listener = listener;
    }

    public interface OnAttentionClickListener {
        void onClick(int position);
    }

    public MyFridesAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.attention_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }


    private void initializeViews(final UserEntity entity, ViewHolder holder, int position) {
        // The avatar is loaded at size 35, with the default avatar as fallback. The attention
        // button is hidden on every bind, so no row ever shows it, recycled rows included.
        ImageUtil.loadAvatar(mContext, entity.getAvatar(), 35, holder.avatarImg, R.drawable.avatar_boys_default);
        holder.nameText.setText(entity.getUserName());
        holder.introText.setText(entity.getSignature());
        holder.attentionBtn.setVisibility(View.GONE);

        // The listener is replaced on every bind, so a recycled row opens the profile of the user
        // it now shows. The user's id (getUserId; getId is the list record's) is passed under "user_id".
        holder.avatarImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserCenterActivity.class);
                intent.putExtra("user_id", entity.getUserId());
                context.startActivity(intent);
            }
        });
    }


    protected class ViewHolder {

        private RoundImageView avatarImg;
        private TextView nameText;
        private TextView introText;
        private Button attentionBtn;

        public ViewHolder(View view) {
            avatarImg = (RoundImageView) view.findViewById(R.id.avatar_img);
            nameText = (TextView) view.findViewById(R.id.name_text);
            introText = (TextView) view.findViewById(R.id.intro_text);
            attentionBtn = (Button) view.findViewById(R.id.attention_btn);
        }
    }
}
