/*
 * Binds a list of users to rows that show an avatar, a name, a signature and a follow button, and
 * reuses inflated rows through a tagged holder. getView inflates a row only when no recycled view
 * is passed in, then initializeViews fills every field from the item at that position. The
 * button's look is picked from the item's fav value. A tap is passed back to the owner as a row
 * position through the listener given to setListener, so the owner decides what happens to the
 * follow state.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.UserEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.RoundImageView;

public class AttentionItemAdapter extends BaseListAdapter<UserEntity> {
    /**
     * Receives button taps. It must be set before any button is tapped, because the click handler
     * calls it directly.
     */
    private OnAttentionClickListener listener;

    public interface OnAttentionClickListener {
        void onClick(int position);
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


    public AttentionItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to recycle. Inflate one and tag it with its
        // holder, so later binds of the same view skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.attention_item, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        UserEntity entity = getItem(position);
        initializeViews(entity, (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void initializeViews(final UserEntity entity, ViewHolder holder, final int position) {
        ImageUtil.loadAvatar(mContext, entity.getAvatar(), 35, holder.avatarImg, R.drawable.avatar_boys_default);

        holder.nameText.setText(entity.getUserName());
        holder.introText.setText(entity.getSignature());

        // Any non-zero fav value counts as followed. Both branches set color, text and background,
        // because a recycled row still carries the previous user's styling.
        if (entity.getIsFav() != 0L) {
            //已关注
            holder.attentionBtn.setTextColor(mContext.getResources().getColor(R.color.has_attention));
            holder.attentionBtn.setText("已关注");
            holder.attentionBtn.setBackgroundResource(R.drawable.cancel_attention_bg);
        } else {
            //未关注
            holder.attentionBtn.setTextColor(mContext.getResources().getColor(R.color.blue_hor));
            holder.attentionBtn.setText(R.string.add_attention);
            holder.attentionBtn.setBackgroundResource(R.drawable.add_attention_bg);
        }
        holder.attentionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position);
            }
        });
    }

    public void setListener(OnAttentionClickListener listener) {
        this.listener = listener;
    }
}
