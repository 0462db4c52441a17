/*
 * Builds the SVIP function page as a RecyclerView: one header row, then one row per FunctionBean.
 * The isSvip flag, set through setIsSvip, controls two things. It decides whether the header shows
 * the open button and hint or the two time texts. It also sets the layout of every function row:
 * type 1 when the flag is 0, type 2 for any other value. Taps on the header's open button and on
 * function rows go to OnItemClickListener; function rows pass their list index, which is the
 * adapter position minus one.
 */
package com.brinevik.xyb.ui.svip.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.ui.svip.bean.FunctionBean;
import com.brinevik.xyb.view.RoundImageView;

import java.util.List;

public class SvipAdapter extends RecyclerView.Adapter {
    private LayoutInflater from;
    List<FunctionBean> list;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * 0 means not opened, and any other value counts as opened. It stays 0 until setIsSvip is
     * called.
     */
    private int isSvip;

    public SvipAdapter(Context context, List<FunctionBean> list) {
        from = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    /**
     * With isSvip 0, positions 0, 1 and 2 give types 0, 1, 1; with isSvip 1 they give 0, 2, 2. All
     * data rows share one type, so changing the flag changes the holder class every data row
     * needs.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            if (isSvip == 0) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Covers the three types getItemViewType can return. The final null is reached only for
        // some other value.
        switch (viewType) {
            case 0:
                ViewItemTopHodle topHodle = new ViewItemTopHodle(from.inflate(R.layout.item_sivp_top_layout, parent, false));
                return topHodle;
            case 1:
                ButtomHodlerUnOpen buttomHodlerUnOpen = new ButtomHodlerUnOpen(from.inflate(R.layout.item_svip_unopen_layout, parent, false));
                return buttomHodlerUnOpen;
            case 2:
                ButtomHodlerOpen buttomHodlerOpen = new ButtomHodlerOpen(from.inflate(R.layout.item_svip_open_layout, parent, false));
                return buttomHodlerOpen;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binds by holder class. Both kinds of data row pass position - 1 as their list index, so
        // adapter position 1 binds list.get(0).
        if (holder instanceof ViewItemTopHodle) {
            ViewItemTopHodle viewItemHodle = (ViewItemTopHodle) holder;

            initData(viewItemHodle);
        } else if (holder instanceof ButtomHodlerOpen) {
            ButtomHodlerOpen buttom = (ButtomHodlerOpen) holder;
            initBottomOpen(buttom, position - 1);
        } else if (holder instanceof ButtomHodlerUnOpen) {
            ButtomHodlerUnOpen buttom = (ButtomHodlerUnOpen) holder;
            initBottomUnOpen(buttom, position - 1);
        }
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    private void initData(ViewItemTopHodle hodle) {
        // Both branches set all four views, so a recycled header never keeps the visibility of the
        // other state.
        if (isSvip == 0) {
            hodle.lay_btn.setVisibility(View.VISIBLE);
            hodle.txt_tishi.setVisibility(View.VISIBLE);

            hodle.txt_time.setVisibility(View.GONE);
            hodle.txt_lastTime.setVisibility(View.GONE);
        } else {
            hodle.lay_btn.setVisibility(View.GONE);
            hodle.txt_tishi.setVisibility(View.GONE);

            hodle.txt_time.setVisibility(View.VISIBLE);
            hodle.txt_lastTime.setVisibility(View.VISIBLE);
        }
        // onItemClickListener is called without a null check, so setOnItemClickListener must run
        // before the user can tap. Otherwise the tap throws NullPointerException.
        hodle.txt_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onToOpenSvip();
            }
        });
    }

    /**
     * position here is already the list index. It gives the title and is reported unchanged
     * through itemOnclik, which has the same null-check rule as the open button.
     */
    private void initBottomOpen(ButtomHodlerOpen holder, final int position) {
        holder.txt_title.setText(list.get(position).getTitle());
        holder.lay_function.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.itemOnclik(position);
            }
        });
    }

    /**
     * Same as initBottomOpen, but for the not-opened layout, whose click target is the
     * RelativeLayout re_function.
     */
    private void initBottomUnOpen(ButtomHodlerUnOpen holder, final int position) {
        holder.txt_title.setText(list.get(position).getTitle());
        holder.re_function.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.itemOnclik(position);
            }
        });
    }

    public class ViewItemTopHodle extends RecyclerView.ViewHolder {
        private TextView txt_open;
        private RoundImageView roundImageView;
        private LinearLayout lay_btn;
        private TextView txt_tishi;
        private TextView txt_time;
        private TextView txt_lastTime;
        private TextView txt_userName;

        public ViewItemTopHodle(View itemView) {
            super(itemView);
            txt_open = (TextView) itemView.findViewById(R.id.txt_open);
            roundImageView = itemView.findViewById(R.id.avatar_img);
            lay_btn = itemView.findViewById(R.id.lay_btn);
            txt_tishi = itemView.findViewById(R.id.txt_tishi);
            txt_time = itemView.findViewById(R.id.txt_time);
            txt_lastTime = itemView.findViewById(R.id.txt_lastTime);

            txt_userName=itemView.findViewById(R.id.txt_userName);
        }
    }

    private class ButtomHodlerUnOpen extends RecyclerView.ViewHolder {
        private TextView txt_title;
        private RelativeLayout re_function;

        public ButtomHodlerUnOpen(View itemView) {
            super(itemView);
            re_function = itemView.findViewById(R.id.re_function);
            txt_title = itemView.findViewById(R.id.txt_title);
        }
    }

    private class ButtomHodlerOpen extends RecyclerView.ViewHolder {
        private TextView txt_title;
        private LinearLayout lay_function;

        public ButtomHodlerOpen(View itemView) {
            super(itemView);
            lay_function = itemView.findViewById(R.id.lay_function);
            txt_title = itemView.findViewById(R.id.txt_title);
        }
    }


    public interface OnItemClickListener {
        void itemClick(String type, EquipmentTransferEntity entity, int position);

        void onToOpenSvip();

        void itemOnclik(int position);
    }

    /**
     * Only stores the flag and does not notify the adapter. The caller must refresh it, for
     * example with notifyDataSetChanged, before rows already on screen get their header state and
     * row types recomputed.
     */
    public void setIsSvip(int isSvip) {
        this.isSvip = isSvip;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
