/*
 * Shows paged DividendListBean records in a RecyclerView, or a single placeholder row when there
 * are no records. appendList replaces the data for page 1 and appends it for later pages, then
 * refreshes the list. getItemCount reports 1 for an empty list to make room for the placeholder.
 * getItemViewType chooses between placeholder and record from the list size alone, and
 * onCreateViewHolder and onBindViewHolder follow that type. A record's icon, title, amount sign
 * and colour come from its type string.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.me.bean.DividendListBean;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalListAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<DividendListBean> mList;
    /**
     * View type for the placeholder row, used only while mList is empty.
     */
    private static final int NULL_DATA=0;
    /**
     * View type for every record row whenever mList holds at least one entry.
     */
    private static final int LIST_ONE_ITEM=1;

    public WithdrawalListAdapter(Context context){
        this.context=context;
        mList=new ArrayList<>();
    }

    /**
     * 初始化null的adapteritem内容
     * @param holder
     */
    private void initNull(NullViewHolder holder)
    {
        // The placeholder shows a fixed text and image, whatever data was loaded before.
        holder.mImgText.setText("暂无数据，去邀请好友赚钱吧！");
        holder.mImgNull.setImageResource(R.drawable.img_null_new);
    }
    /**
     * 初始化listone的adapteritem内容
     * @param holder
     */
    private void initOne(OneViewHolder holder, DividendListBean listBean, int position) {
        // "extract" and "consume" are matched ignoring case; any other type gets the third style,
        // with a plus sign and red amount.
        if (listBean.getType().equalsIgnoreCase("extract")){
            holder.mIcon.setImageResource(R.mipmap.withdrawal);
            holder.mTitle.setText("提现");
            holder.mMoney.setText("+￥"+listBean.getMoney());
            holder.mMoney.setTextColor(context.getResources().getColor(R.color.content_red));
        }else if (listBean.getType().equalsIgnoreCase("consume")){
            holder.mIcon.setImageResource(R.mipmap.consumption);
            holder.mTitle.setText("消费");
            holder.mMoney.setText("-￥"+listBean.getMoney());
            holder.mMoney.setTextColor(context.getResources().getColor(R.color.content));
        }else {
            holder.mIcon.setImageResource(R.drawable.arefund);
            holder.mTitle.setText("退款");
            holder.mMoney.setText("+￥"+listBean.getMoney());
            holder.mMoney.setTextColor(context.getResources().getColor(R.color.content_red));
        }

        // The content line shows the record's add time as the bean gives it, without formatting.
        holder.mContent.setText(listBean.getAdd_time());
    }

    public void appendList(int pageNo,List<DividendListBean> list){
        // A null list leaves the data and the display unchanged. An empty list on page 1 clears
        // the data, so the placeholder appears.
        if (list==null){
            return;
        }
        if (pageNo==1){
            mList.clear();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 0 records gives 1 row for the placeholder, and 3 records gives 3 record
        // rows.
        int nullP = mList.size()==0?1:mList.size();
        return nullP;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, since the placeholder only ever appears alone.
        return mList.size()==0?NULL_DATA:LIST_ONE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position)
    {
        // Dispatches on the holder class that onCreateViewHolder built for the type. mList is
        // indexed only for record rows, which exist only when the list is not empty.
        if(viewHolder instanceof NullViewHolder)
        {
            initNull(((NullViewHolder) viewHolder));
        }
        else if(viewHolder instanceof OneViewHolder)
        {
            initOne((OneViewHolder) viewHolder,mList.get(position),position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder defaultViewHolder = null;
        switch(viewType)
        {
            case NULL_DATA:{
                defaultViewHolder=new NullViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_null_imageandtext,
                        parent,false));
                break;
            }
            // Covers LIST_ONE_ITEM and any other type value, so some holder is always returned.
            default:{
                defaultViewHolder = new OneViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_withdrawal_item,
                        parent,false));
            }
        }


        return defaultViewHolder;
    }

    public class OneViewHolder extends RecyclerView.ViewHolder{
        public ImageView mIcon;
        public TextView mTitle,mContent,mMoney;

        public OneViewHolder(View itemView) {
            super(itemView);
            mIcon = (ImageView) itemView.findViewById(R.id.icon);
            mTitle = (TextView) itemView.findViewById(R.id.title);
            mContent = (TextView) itemView.findViewById(R.id.content);
            mMoney = (TextView) itemView.findViewById(R.id.money);
        }
    }

    private class NullViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView mImgNull;
        private TextView mImgText;

        public NullViewHolder(View itemView) {
            super(itemView);
            mImgNull = (ImageView) itemView.findViewById(R.id.img_null);
            mImgText = (TextView) itemView.findViewById(R.id.txt_content);
        }
    }
}
