// Stand-in for the Sobot (智齿) customer-service SDK (not served by any registry): the rows of the
// message centre: who the conversation is with, the last message, its time and the unread count.
package com.sobot.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sobot.chat.api.model.SobotMsgCenterModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Builds each row as three text views and reuses them through convertView. They show the app key,
 * with the unread count in brackets when above zero, then the last message, then its time as MM-dd
 * HH:mm, or the raw text when it isn't a number.
 */
public class SobotMsgCenterAdapter extends BaseAdapter {
    private final Context context;
    private final List<SobotMsgCenterModel> list;

    public SobotMsgCenterAdapter(Context context, List<SobotMsgCenterModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            for (int i = 0; i < 3; i++) {
                TextView text = new TextView(context);
                text.setTextColor(i == 0 ? Color.BLACK : Color.DKGRAY);
                row.addView(text);
            }
        }
        SobotMsgCenterModel model = list.get(position);
        String title = model.getInfo() == null ? "" : model.getInfo().getAppkey();
        ((TextView) row.getChildAt(0)).setText(model.getUnreadCount() > 0 ? title + " (" + model.getUnreadCount() + ")" : title);
        ((TextView) row.getChildAt(1)).setText(model.getLastMsg());
        String time = "";
        if (!TextUtils.isEmpty(model.getLastDateTime())) {
            try {
                time = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(model.getLastDateTime())));
            } catch (NumberFormatException e) {
                time = model.getLastDateTime();
            }
        }
        ((TextView) row.getChildAt(2)).setText(time);
        return row;
    }
}
