/*
 * Binds colour entries to a RecyclerView in one of two modes chosen by type. With type 1 each item
 * is painted its own background colour, and a single selection is tracked by checkItemPosition and
 * set through setCheckColorItem. Any other type paints a grey background and shows each entry's
 * own check flag, which setCheckItem toggles before it reports the whole list back through
 * ongetFlaw. Taps are only forwarded as onItemClick, so the caller decides which setter to call.
 */
package com.brinevik.xyb.ui.find.electronicbill.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.find.electronicbill.bean.ColorBean;

import java.util.List;

public class ColorRecyclerAdapter extends RecyclerView.Adapter<ColorRecyclerAdapter.ViewHolder1> {
    private static final String TAG = "ColorRecyclerAdapter";
    private List<ColorBean> mList;
    private Context mContext;
    private OnItemClickListener mItemClickListener;
    /**
     * Index of the single selected item in type 1 mode; it starts at the first item.
     */
    private int checkItemPosition=0;//选中的item，如果是-1则没有选中，
    private int type ;

    public ColorRecyclerAdapter(List<ColorBean> list,Context context,OnItemClickListener onItemClickListener,int type){
        this.mList = list;
        this.mContext = context;
        this.type = type;
        this.mItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(mContext).inflate(R.layout.item_color_layout,parent,false);
        return new ViewHolder1(view);
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }
    public void setCheckColorItem(int position){
        checkItemPosition = position;
        notifyDataSetChanged();
    }
    /**
     * Toggles the entry's check flag in place, so the beans in the caller's list change too, then
     * hands the list to the listener and redraws every row.
     */
    public void  setCheckItem(int position){

        if(mList.get(position).isCheck()){
            mList.get(position).setCheck(false);
        }else{
            mList.get(position).setCheck(true);
        }
        mItemClickListener.ongetFlaw(mList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder1 holder,final int position) {
        final  List<ColorBean> colorBeanList = mList;
            holder.txt_name.setText(colorBeanList.get(position).getColorName());
            holder.itemView.setTag(mList.get(position).getId());
            // mutate gives this row its own drawable state, so setting its colour does not
            // recolour other views that share the same background resource.
            GradientDrawable drawable = (GradientDrawable) holder.txt_name.getBackground().mutate();
        if(type == 1){
            if(position == colorBeanList.size()-1){
                holder.txt_name.setTextColor(mContext.getResources().getColor(R.color.white));
            }else{
                holder.txt_name.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            // getColorBg must return a string that Color.parseColor accepts, such as #RRGGBB, or
            // binding throws IllegalArgumentException.
            drawable.setColor(Color.parseColor( mList.get(position).getColorBg()));//背景色
            // With -1 the check icon's visibility is left as it was, whatever state the layout or
            // an earlier bind gave it.
            if(checkItemPosition != -1){
                if(checkItemPosition==position){
                    holder.img_check.setVisibility(View.VISIBLE);
                }else{
                    holder.img_check.setVisibility(View.GONE);
                }
            }
        }else{
            drawable.setColor(Color.parseColor("#E5E5E5"));
            if(mList.get(position).isCheck()){
                holder.img_check.setVisibility(View.VISIBLE);
            }else{
                holder.img_check.setVisibility(View.GONE);

            }
        }
        // The listener is called without a null check, so the constructor must be given a non-null
        // one; the position is the one from this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                   mItemClickListener.onItemClick(view, position);
            }
        });
    }
    public interface OnItemClickListener {
         void onItemClick(View view, int position);
         void ongetFlaw(List<ColorBean> list);
    }

    class ViewHolder1 extends RecyclerView.ViewHolder{
        TextView txt_name;
        ImageView img_check;
        public ViewHolder1(View itemView) {
            super(itemView);
            txt_name = (TextView) itemView.findViewById(R.id.txt_color);
            img_check = (ImageView) itemView.findViewById(R.id.img_check);
        }
    }


}
