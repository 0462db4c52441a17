/*
 * Shows the member centre as one RecyclerView: a header row built from the bean, then the flat
 * rows list that setData builds from it. Positions after the header are shifted down by one to
 * index into rows, and the kind of object found there picks the view type and how the row is
 * bound. Privilege rows pass their bean to the click listener set through setOnItemClick.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.me.bean.MemberCentreBean;
import com.brinevik.xyb.ui.me.bean.VipListBean;
import com.brinevik.xyb.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员中心列表：头部（头像、会员等级、成长值），我的特权，然后每个会员等级及其特权。
 * A tap on a privilege row hands its VipListBean to the click listener.
 */
public class MemberCentreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_SECTION = 1;
    private static final int TYPE_ITEM = 2;

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Null means nothing has been set yet, and then not even the header is shown.
     */
    private MemberCentreBean bean;
    /** Rows after the header: a String is a section title, a VipListBean a privilege. */
    private final List<Object> rows = new ArrayList<>();
    private onItemClick onItemClick;

    public MemberCentreAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(MemberCentreBean bean) {
        this.bean = bean;
        // Rebuilt from scratch on every call, so calling setData again replaces the rows instead
        // of adding to them.
        rows.clear();
        if (bean != null) {
            // The "my privilege" title is only added when the list has entries, so no empty
            // section appears.
            if (bean.getVipList() != null && bean.getVipList().size() > 0) {
                rows.add(context.getString(R.string.member_my_privilege));
                rows.addAll(bean.getVipList());
            }
            List<VipListBean> tiers = bean.getMallVips();
            List<List<VipListBean>> member = bean.getMember();
            if (tiers != null) {
                for (int i = 0; i < tiers.size(); i++) {
                    VipListBean tier = tiers.get(i);
                    // A tier title gets its content added after two spaces, unless the content is
                    // empty.
                    rows.add(TextUtils.isEmpty(tier.getContent()) ? tier.getTitle()
                            : tier.getTitle() + "  " + tier.getContent());
                    // Privilege lists are matched to tiers by index. If member is shorter, or one
                    // of its entries is null, that tier shows only its title. For example, tiers
                    // [A, B] with member [[x, y]] gives rows "A", x, y, "B".
                    if (member != null && i < member.size() && member.get(i) != null) {
                        rows.addAll(member.get(i));
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // Position 0 is the header. Any later position reads rows one place back, so position 1 is
        // rows[0].
        return rows.get(position - 1) instanceof String ? TYPE_SECTION : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // With a bean set, there is always one row more than rows holds, for the header, even when
        // rows is empty.
        return bean == null ? 0 : rows.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderHolder(inflater.inflate(R.layout.item_member_centre_header, parent, false));
            case TYPE_SECTION:
                return new TextHolder(inflater.inflate(R.layout.item_member_section, parent, false));
            default:
                // Privilege rows use the same TextHolder as section titles, just with a different
                // layout.
                return new TextHolder(inflater.inflate(R.layout.item_member_privilege, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            HeaderHolder header = (HeaderHolder) holder;
            // The header reads bean directly. This only runs when bean is set, because
            // getItemCount is 0 otherwise.
            ImageUtil.loadAvatar(context, bean.getAvatar(), header.avatar, R.drawable.avatar_boys_default);
            header.vipName.setText(TextUtils.isEmpty(bean.getVipName())
                    ? context.getString(R.string.member_no_vip) : bean.getVipName());
            // A missing growth value or level score is shown as "0".
            header.score.setText(context.getString(R.string.member_growth, nonNull(bean.getUserScore()),
                    nonNull(bean.getScore())));
            return;
        }
        Object row = rows.get(position - 1);
        TextHolder textHolder = (TextHolder) holder;
        if (row instanceof String) {
            textHolder.title.setText((String) row);
            // Section titles get no click handler, so tapping them does nothing.
            textHolder.itemView.setOnClickListener(null);
        } else {
            final VipListBean item = (VipListBean) row;
            textHolder.title.setText(item.getTitle());
            textHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after binding still takes
                    // effect.
                    if (onItemClick != null) {
                        onItemClick.click(item);
                    }
                }
            });
        }
    }

    private static String nonNull(String s) {
        return s == null ? "0" : s;
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView vipName;
        TextView score;

        HeaderHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.member_avatar);
            vipName = (TextView) itemView.findViewById(R.id.member_vip_name);
            score = (TextView) itemView.findViewById(R.id.member_score);
        }
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        TextView title;

        TextHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.member_item_title);
        }
    }

    public interface onItemClick {
        void click(VipListBean bean);
    }
}
