/*
 * Turns each EquipmentTransferEntity held by BaseListAdapter into an item_recruit row. getView
 * fills the shared fields on every call, then bindHandle decides whether the owner's button bar
 * appears and wires its buttons. A button tap only reports the row position to the OnTachLisener,
 * and the screen decides what to do with it. The static helpers stateText, join and nullToEmpty
 * are package-visible, and RelateCommentItemAdapter also uses nullToEmpty.
 */
package com.brinevik.xyb.ui.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.util.ImageUtil;

/**
 * Rows of recruitments: job, salary, place, publisher and time. type 1 is the public list; type 2
 * is a user's own list, whose rows also show the state and, when isShow, the owner's buttons
 * (edit, share, take off or put on the shelf, refresh) reported through OnTachLisener.
 */
public class RecruitAdapter extends BaseListAdapter<EquipmentTransferEntity> {
    /**
     * Fixed for the adapter's lifetime. Only 2 shows the state label and allows the owner's bar.
     */
    private final int type;
    /**
     * Second gate for the owner's bar. The short constructor passes false.
     */
    private final boolean isShow;
    /**
     * May be null, as the short constructor passes null. A null listener hides the bar instead of
     * wiring buttons that would call it.
     */
    private final OnTachLisener lisener;

    /**
     * Public-list form: with no listener and isShow false, rows never show the button bar.
     */
    public RecruitAdapter(Context context, int type) {
        this(context, null, type, false);
    }

    public RecruitAdapter(Context context, OnTachLisener lisener, int type, boolean isShow) {
        super(context);
        this.lisener = lisener;
        this.type = type;
        this.isShow = isShow;
    }

    /**
     * The owner's buttons of row pop.
     */
    public interface OnTachLisener {
        void onClikEdit(int pop);

        void onClikShare(int pop);

        /**
         * Take the row off the shelf (state 1) or put it back (state 2).
         */
        void onClikUp(int pop);

        void onClikRefrsh(int pop);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so every view below is set on each call; otherwise
        // text or visibility from the entity the row showed before would remain.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recruit, parent, false);
        }
        EquipmentTransferEntity entity = getItem(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
        TextView job = (TextView) convertView.findViewById(R.id.txt_job);
        TextView salary = (TextView) convertView.findViewById(R.id.txt_salary);
        TextView address = (TextView) convertView.findViewById(R.id.txt_address);
        TextView name = (TextView) convertView.findViewById(R.id.txt_name);
        TextView time = (TextView) convertView.findViewById(R.id.txt_time);
        TextView state = (TextView) convertView.findViewById(R.id.txt_state);
        LinearLayout handle = (LinearLayout) convertView.findViewById(R.id.lay_handle);

        ImageUtil.loadAvatar(mContext, entity.getAvatar(), 40, avatar, R.drawable.avatar_boys_default);
        job.setText(entity.getJobName());
        // A null or empty salary shows nothing instead of a bare unit. For example "5000" shows as
        // "5000元/月".
        salary.setText(TextUtils.isEmpty(entity.getSalary()) ? "" : entity.getSalary() + "元/月");
        // Province, city and county are joined with no separators, then two spaces and the job
        // year. For example "江苏", "南京", a null county and a null year give "江苏南京  ".
        address.setText(join(entity.getProvince(), entity.getCity(), entity.getCounty()) + "  " + nullToEmpty(entity.getJobYear()));
        name.setText(nullToEmpty(entity.getNickName()));
        time.setText(nullToEmpty(entity.getAddTimeStr()));
        if (type == 2) {
            state.setVisibility(View.VISIBLE);
            // For example state 1 gives "已上架", 2 gives "已下架", and 0 or 3 give "待审核".
            state.setText(stateText(entity.getState()));
        } else {
            state.setVisibility(View.GONE);
        }
        // Called on every bind, including type 1, so a row that must not show the bar always has
        // it hidden.
        bindHandle(handle, entity, position);
        return convertView;
    }

    private void bindHandle(LinearLayout handle, EquipmentTransferEntity entity, final int position) {
        // All three conditions must hold for the bar to show. When the bar is hidden no listeners
        // are attached, and a gone view takes no taps.
        if (type != 2 || !isShow || lisener == null) {
            handle.setVisibility(View.GONE);
            return;
        }
        handle.setVisibility(View.VISIBLE);
        TextView edit = (TextView) handle.findViewById(R.id.txt_edit);
        TextView share = (TextView) handle.findViewById(R.id.txt_share);
        TextView up = (TextView) handle.findViewById(R.id.txt_up);
        TextView refresh = (TextView) handle.findViewById(R.id.txt_refresh);
        // The toggle's label follows the state: state 1 offers "下架", and any other state,
        // including waiting for review, offers "上架".
        up.setText(entity.getState() == 1 ? "下架" : "上架");
        // Listeners are replaced on every bind so that each one captures this row's position, not
        // the position the recycled view held before.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisener.onClikEdit(position);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisener.onClikShare(position);
            }
        });
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisener.onClikUp(position);
            }
        });
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisener.onClikRefrsh(position);
            }
        });
    }

    /**
     * 1 on the shelf, 2 taken off, anything else waiting for review.
     */
    static String stateText(int state) {
        // The checks go in order, so only the exact values 1 and 2 get their own text.
        if (state == 1) {
            return "已上架";
        } else if (state == 2) {
            return "已下架";
        }
        return "待审核";
    }

    static String join(String province, String city, String county) {
        // Parts are concatenated without separators, and null parts add nothing. If all three are
        // null the result is "".
        return nullToEmpty(province) + nullToEmpty(city) + nullToEmpty(county);
    }

    static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
