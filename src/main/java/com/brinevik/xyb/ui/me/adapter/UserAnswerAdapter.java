/*
 * Shows a user's answers, each row holding the content of the post answered, the answer text and
 * its time. getView inflates a row only when no recycled view is given, caches its three TextViews
 * in a holder stored as the view tag, and then initializeViews overwrites all three fields for the
 * item at that position. A reused row therefore never keeps any earlier text.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.UserAnswerEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;

public class UserAnswerAdapter extends BaseListAdapter<UserAnswerEntity>{
    public UserAnswerAdapter(Context context) {
        super(context);
    }

    private void initializeViews(UserAnswerEntity entity, UserAnswerAdapter.ViewHolder holder) {
        holder.txt_request.setText(entity.getPostContent());
        holder.txt_answer.setText(entity.getContent());
        holder.txt_time.setText(entity.getAddTimeStr());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView =inflater.inflate(R.layout.item_user_answer_layout, null);
            convertView.setTag(new UserAnswerAdapter.ViewHolder(convertView));
        }
        initializeViews(getItem(position), (UserAnswerAdapter.ViewHolder) convertView.getTag());
        return convertView;
    }

    /**
     * Looks up the three text views once per inflated row, so rebinding a recycled row needs no
     * further findViewById calls.
     */
    protected class ViewHolder {
        private TextView txt_request;
        private TextView txt_answer;
        private TextView txt_time;
        public ViewHolder(View convertView) {
            txt_request=(TextView)convertView.findViewById(R.id.txt_Request);
            txt_answer=(TextView)convertView.findViewById(R.id.txt_Answer);
            txt_time=(TextView)convertView.findViewById(R.id.txt_time);
        }
    }
}
