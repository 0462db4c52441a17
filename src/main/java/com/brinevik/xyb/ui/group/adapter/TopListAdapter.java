/*
 * Draws one ranking from the inherited item list; topType is fixed at construction and picks the
 * value string. Each bind sets the follow button from the row's isFocus or hides it on the user's
 * own row. A tap hands the ids, the current state, the button and the position to OnFocus. setData
 * changes only the item, so the stored state shows when the row is next drawn.
 */
package com.brinevik.xyb.ui.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.TopRowsEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.RoundImageView;

/**
 * One ranking (topType 0 day, 1 week, 2 total): rank, avatar, name, the period's contribution and
 * a follow button. The follow button is left to the host through {@link OnFocus}; there is none on
 * the user's own row.
 */
public class TopListAdapter extends BaseListAdapter<TopRowsEntity> {
    /**
     * Indexed by topType, so topType must be 0, 1 or 2, or getView throws.
     */
    private static final int[] VALUE_TEXT = {R.string.top_value_day, R.string.top_value_week, R.string.top_value_all};

    private final int topType;
    private final int screenWidth;
    private OnFocus onFocus;

    public TopListAdapter(Context context, int topType, int screenWidth) {
        super(context);
        this.topType = topType;
        this.screenWidth = screenWidth;
    }

    public void setOnFocusListener(OnFocus onFocus) {
        this.onFocus = onFocus;
    }

    /**
     * Records the row's follow state (1 followed, 0 not) once the server has answered.
     */
    public void setData(int position, int state) {
        // Only the entity changes here; the button picks up the state the next time getView draws
        // this position.
        getItem(position).setIsFocus(state);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent and kept with its holder in the tag, so recycled rows skip
            // the view lookups.
            convertView = inflater.inflate(R.layout.item_top_list, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        final TopRowsEntity entity = getItem(position);
        holder.rankText.setText(entity.getRank());
        ImageUtil.loadAvatar(mContext, entity.getAvatar(), 40, holder.avatarImg, R.drawable.avatar_boys_default);
        holder.nameText.setText(entity.getUserName());
        holder.valueText.setText(mContext.getString(VALUE_TEXT[topType], entity.getContributeVal()));
        // The user's own row is found by comparing the row's user id with the app's user id.
        if (entity.getUserId() == XYBApplication.getInstance().getUserId_2()) {
            holder.attentionBtn.setVisibility(View.GONE);
        } else {
            holder.attentionBtn.setVisibility(View.VISIBLE);
            // The button object goes to the host, which can change it; so each bind resets its
            // enabled state, text and background, and a recycled row shows its own entity.
            holder.attentionBtn.setEnabled(true);
            if (entity.getIsFocus() == 1) {
                holder.attentionBtn.setText(R.string.top_followed);
                holder.attentionBtn.setBackgroundResource(R.drawable.gray_btn);
            } else {
                holder.attentionBtn.setText(R.string.top_follow);
                holder.attentionBtn.setBackgroundResource(R.drawable.blue_btn);
            }
        }
        // The current isFocus is passed, so the host can tell whether to follow or unfollow; the
        // listener is set even when the button is hidden.
        holder.attentionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFocus != null) {
                    onFocus.onFocusClick(entity.getUserId(), entity.getFocusId(), entity.getIsFocus(), holder.attentionBtn, position);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private final TextView rankText;
        private final RoundImageView avatarImg;
        private final TextView nameText;
        private final TextView valueText;
        private final Button attentionBtn;

        ViewHolder(View view) {
            rankText = (TextView) view.findViewById(R.id.rank_text);
            avatarImg = (RoundImageView) view.findViewById(R.id.avatar_img);
            nameText = (TextView) view.findViewById(R.id.name_text);
            valueText = (TextView) view.findViewById(R.id.value_text);
            attentionBtn = (Button) view.findViewById(R.id.attention_btn);
            // Caps the name at the screen width minus 200 dp; for example, if dip2px turns 200 dp
            // into 600 px on a 1080 px screen, names stop at 480 px.
            nameText.setMaxWidth(screenWidth - AppUtils.dip2px(mContext, 200));
        }
    }

    /**
     * addUserNo: the row's user, to follow; clearUserNo: the follow record, to unfollow; status:
     * the row's follow state (0 not followed).
     */
    public interface OnFocus {
        /**
         * btn and position let the host update the pressed button and then record the result
         * through setData.
         */
        void onFocusClick(long addUserNo, long clearUserNo, int status, Button btn, int position);
    }
}
