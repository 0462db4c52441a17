/*
 * Binds each NewMessageEntity to a list row that shows its title, content, time and a read-state
 * label. getView inflates a row only when no recycled view is passed in, and keeps its four
 * TextViews in a holder stored as the view's tag. initData then rewrites every field, so a reused
 * row never keeps the previous item's text or colour.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.NewMessageEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;

public class NewMessageAdapter extends BaseListAdapter<NewMessageEntity>{

    public NewMessageAdapter(Context context){
        super(context);
    }

    /**
     * Both branches set the colour and the label text, so a reused row always loses the read state
     * of the item it showed before.
     */
    private void initData(NewMessageEntity messageEntity, ViewHodle viewHodle){
        viewHodle.mContent.setText(messageEntity.getContent());
        viewHodle.mTitle.setText(messageEntity.getTitle());
        viewHodle.mTimes.setText(messageEntity.getAddTimeStr());
        if (!messageEntity.isIsRead()){
            viewHodle.mIsRead.setTextColor(mContext.getResources().getColor(R.color.content_home));
            viewHodle.mIsRead.setText(mContext.getString(R.string.unread_message));
        }else {
            viewHodle.mIsRead.setTextColor(mContext.getResources().getColor(R.color.c808080));
            viewHodle.mIsRead.setText(mContext.getString(R.string.already_read));
        }
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHodle viewHodle;
        // A null convertView means the list has no row to recycle. Inflating with the parent and
        // false takes layout params from the parent but leaves attaching the row to the list.
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_new_message,parent,false);
            viewHodle = new ViewHodle();
            viewHodle.mContent = (TextView) convertView.findViewById(R.id.message_content);
            viewHodle.mTimes = (TextView) convertView.findViewById(R.id.message_times);
            viewHodle.mTitle = (TextView) convertView.findViewById(R.id.message_title);
            viewHodle.mIsRead = (TextView) convertView.findViewById(R.id.message_isread);
            convertView.setTag(viewHodle);
        }else {
            // Reused rows were all created in the branch above, so the tag always holds a
            // ViewHodle.
            viewHodle = (ViewHodle) convertView.getTag();
        }
        initData(getItem(i),viewHodle);
        return convertView;
    }

    private class ViewHodle{
        private TextView mContent,mTitle,mTimes,mIsRead;
    }
}
