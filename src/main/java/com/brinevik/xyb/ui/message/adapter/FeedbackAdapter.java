/*
 * Shows each feedback entry as one item_feedback row holding the user's question and the reply.
 * getView inflates the row and tags it with a ViewHolder only when no row is recycled.
 * initializeViews then shows each half of the row only when its text is present.
 */
package com.brinevik.xyb.ui.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.QuestionMessageEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;

public class FeedbackAdapter extends BaseListAdapter<QuestionMessageEntity> {


    public FeedbackAdapter(Context context) {
        super(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_feedback, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    /**
     * Each section's visibility is set both ways because recycled rows keep the previous entry's
     * state. A null or empty answer hides the whole answer section, time included, so an
     * unanswered question shows only the ask part. Empty content likewise hides the ask part. The
     * answer time comes from getAnswerTime and the question time from getAddTimeStr.
     */
    private void initializeViews(QuestionMessageEntity entity, ViewHolder holder) {
        if (TextUtils.isEmpty(entity.getAnswer())) {
            holder.answer_layout.setVisibility(View.GONE);
        } else {
            holder.answer_layout.setVisibility(View.VISIBLE);
            holder.answer_content_text.setText(entity.getAnswer());
            holder.answer_time_text.setText(entity.getAnswerTime());
        }

        if (TextUtils.isEmpty(entity.getContent())) {
            holder.ask_layout.setVisibility(View.GONE);
        } else {
            holder.ask_layout.setVisibility(View.VISIBLE);
            holder.ask_content_text.setText(entity.getContent());
            holder.ask_time_text.setText(entity.getAddTimeStr());
        }
    }

    protected class ViewHolder {
        private LinearLayout answer_layout;
        private TextView answer_content_text;
        private TextView answer_time_text;
        private LinearLayout ask_layout;
        private TextView ask_content_text;
        private TextView ask_time_text;

        public ViewHolder(View view) {
            answer_layout = (LinearLayout) view.findViewById(R.id.answer_layout);
            answer_content_text = (TextView) view.findViewById(R.id.answer_content_text);
            answer_time_text = (TextView) view.findViewById(R.id.answer_time_text);
            ask_layout = (LinearLayout) view.findViewById(R.id.ask_layout);
            ask_content_text = (TextView) view.findViewById(R.id.ask_content_text);
            ask_time_text = (TextView) view.findViewById(R.id.ask_time_text);
        }
    }

}
