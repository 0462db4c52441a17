/*
 * Renders rows of a list of message entities, each showing a time, an optional title and optional
 * content. getView reuses recycled row views and keeps their looked-up text views in a ViewHolder
 * stored as the view tag. initializeViews then fills that holder from the item at the given
 * position.
 */
package com.brinevik.xyb.ui.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.BaseMessageEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;

public class SystemMessageItemAdapter extends BaseListAdapter<BaseMessageEntity> {
    public SystemMessageItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated only when no recycled view is supplied, and its holder is attached
        // once here so that later reuse skips the findViewById lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.new_system_message_item, null);
            view.setTag(new ViewHolder(view));
        }
        initializeViews(getItem(position), (ViewHolder) view.getTag());
        return view;
    }

    private void initializeViews(final BaseMessageEntity object, final ViewHolder holder) {
        holder.timeText.setText(object.getTime());

        holder.titleText.setVisibility(TextUtils.isEmpty(object.getTitle()) ? View.GONE : View.VISIBLE);
        // Both branches set visibility because rows are reused. Without the GONE branch, a row
        // that once showed a title would keep it for an item that has none, and the content block
        // below works the same way.
        if (!TextUtils.isEmpty(object.getTitle())) {
            holder.titleText.setText(object.getTitle());
            holder.titleText.setVisibility(View.VISIBLE);
        } else {
            holder.titleText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(object.getContent())) {
            holder.contentText.setText(object.getContent());
            holder.contentText.setVisibility(View.VISIBLE);
        } else {
            holder.contentText.setVisibility(View.GONE);
        }
    }

    protected class ViewHolder {
        private TextView timeText,titleText,contentText;

        public ViewHolder(View convertView) {
            timeText = (TextView) convertView.findViewById(R.id.time_text);
            titleText = (TextView) convertView.findViewById(R.id.title_text);
            contentText = (TextView) convertView.findViewById(R.id.content_text);
        }
    }
}
