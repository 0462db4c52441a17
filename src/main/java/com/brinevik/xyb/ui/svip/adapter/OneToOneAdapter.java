/*
 * Lists experts in a RecyclerView below a single header row. Position 0 is type 0 and uses the top
 * layout. Every other position is type 1 and binds list element position minus one into an expert
 * row: avatar, name, adept text, meeting count and satisfaction as a percentage. A tap on a row's
 * ask button is reported through OnItemClick with the list index. setCount redraws the header row.
 */
package com.brinevik.xyb.ui.svip.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.svip.bean.OneToOneListBean;
import com.brinevik.xyb.util.ImageUtil;

import java.util.List;

public class OneToOneAdapter extends RecyclerView.Adapter {

    private List<OneToOneListBean.OneToOneList> list;
    private Context context;
    private int count;

    private OnItemClick onItemClick;

    public OneToOneAdapter(List<OneToOneListBean.OneToOneList> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * List size plus one for the header, so an empty list still shows the header.
     */
    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Chooses by holder class, not by position. Any holder that is not ViewHolder1 is treated
        // as an expert row, and its list index is the adapter position minus one; for example,
        // position 1 binds list.get(0).
        if (holder instanceof ViewHolder1) {
            ViewHolder1 holder1 = (ViewHolder1) holder;
            initViewHodler1(holder1);
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            initViewHodler(viewHolder, list.get(position - 1), position - 1);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ViewHolder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_one_top, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_one_content, parent, false));
        }
    }

    private void initViewHodler(ViewHolder holder, OneToOneListBean.OneToOneList expert, final int position) {
        // The list index is captured as a final value when the row is bound. The null check means
        // taps made before setOnItemClick is called are ignored.
        holder.mOneTopAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.taskOnClick(position);
                }
            }
        });
        // The avatar is requested only when getAvatar is neither null nor empty, as
        // TextUtils.isEmpty checks. ImageUtil.loadAvatar gets a size of 44 and the default boy
        // avatar drawable.
        if (!TextUtils.isEmpty(expert.getAvatar())) {
            ImageUtil.loadAvatar(context, expert.getAvatar(), 44, holder.mOneTopImg, R.drawable.avatar_boys_default);
        }
        holder.mOneTopName.setText(expert.getName());
        holder.mOneTopBle.setText(expert.getAdept());
        // answer_number is a format string resource, filled in with the meeting count.
        holder.mOneTopAnswer.setText(context.getString(R.string.answer_number, expert.getMeetCount()));
        // Scales the decimal satisfaction string to a whole percent and truncates it: "0.956"
        // becomes 95.6, then 95, shown as "95%". A null or non-numeric string makes
        // Float.parseFloat throw, which aborts the bind.
        int degree = (int) (Float.parseFloat(expert.getSatisfyDegree()) * 100);
        holder.praise.setText(context.getString(R.string.praise_number, degree + "%"));
    }

    private void initViewHodler1(ViewHolder1 holder) {
    }

    /**
     * Stores the number, then calls notifyItemChanged(0) so RecyclerView rebinds only the header
     * row at position 0.
     */
    public void setCount(int num) {
        count = num;
        notifyItemChanged(0);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void taskOnClick(int position);
    }

    /**
     * Holds an expert row's child views, found once when the row is created and reused on each
     * bind.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView mOneTopImg;
        public TextView mOneTopName;
        public TextView mOneTopBle;
        public TextView mOneTopContent;
        public TextView mOneTopAnswer;
        public View mOneTopLin;
        public TextView mOneTopAsk;
        public TextView praise;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            mOneTopImg = (ImageView) rootView.findViewById(R.id.one_top_img);
            mOneTopName = (TextView) rootView.findViewById(R.id.one_top_name);
            mOneTopBle = (TextView) rootView.findViewById(R.id.one_top_ble);
            mOneTopContent = (TextView) rootView.findViewById(R.id.one_top_content);
            mOneTopAnswer = (TextView) rootView.findViewById(R.id.one_top_answer);
            mOneTopLin = rootView.findViewById(R.id.one_top_lin);
            mOneTopAsk = (TextView) rootView.findViewById(R.id.one_top_ask);
            praise = (TextView) rootView.findViewById(R.id.one_top_praise);
        }
    }

    /**
     * Static, unlike the expert holder, so it keeps no reference to the adapter. It holds the
     * header's image, title and container views.
     */
    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        public ImageView mOneImg;
        public View rootView;
        public TextView mOneTopTitle;
        public RelativeLayout mOneTopView;

        public ViewHolder1(View itemView) {
            super(itemView);
            rootView = itemView;
            mOneImg = (ImageView) rootView.findViewById(R.id.one_img);
            mOneTopTitle = (TextView) rootView.findViewById(R.id.one_top_title);
            mOneTopView = (RelativeLayout) rootView.findViewById(R.id.one_top_view);
        }
    }

}
