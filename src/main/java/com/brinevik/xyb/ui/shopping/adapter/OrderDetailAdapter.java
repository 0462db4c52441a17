/*
 * Renders an order detail screen as a RecyclerView: position 0 is a header with status, address
 * and a payment countdown, positions 1 to list.size() are one row per brand group, and the last
 * position is a footer with prices, discounts and order actions. Brand rows read from the
 * constructor list, while header and footer read the shared allEntity set through
 * setOrderfDetailEntity. Footer clicks go to the OnItemClickListener or start activities directly.
 * For an unpaid order (state 1) the header starts a CountDownTimer, and when it ends the order is
 * marked closed locally and every row is rebound.
 */
package com.brinevik.xyb.ui.shopping.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.MyBaseAdapter;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.ui.mall.NewMallInfoActivity;
import com.brinevik.xyb.ui.shopping.CancelOrderActivity;
import com.brinevik.xyb.ui.shopping.bean.OrderBrandList;
import com.brinevik.xyb.ui.shopping.bean.OrderGoodsList;
import com.brinevik.xyb.ui.shopping.bean.OrderfDetailEntity;
import com.brinevik.xyb.ui.shopping.util.TimeUtil;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.CustomerListView;

import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter {

    /**
     * Built once from the constructor context and reused for every view holder inflation.
     */
    private LayoutInflater from;

    private Context context;

    /**
     * Brand groups shown between header and footer; adapter position p binds list.get(p - 1).
     */
    List<OrderBrandList> list ;

    private OnItemClickListener onItemClickListener;

    /**
     * False by default, so the footer's notice row shows until setIsOpenNotice(true) hides it.
     */
    private boolean isOpenNotice;

    /**
     * Read by both header and footer binds without a null check, so setOrderfDetailEntity must run
     * before the first bind.
     */
    private OrderfDetailEntity allEntity;

    /**
     * Holds at most one countdown; setCountDown cancels the previous one before replacing it.
     */
    private CountDownTimer timer;

    public OrderDetailAdapter(Context context ,List<OrderBrandList> list) {
        this.from = LayoutInflater.from(context);
        this.list = list ;
        this.context = context;
    }

    /**
     * Footer clicks call these without a null check, so a listener must be set before the footer
     * is shown and tapped.
     */
    public interface OnItemClickListener {
        void itemClick(String open,EquipmentTransferEntity entity,int payway);
        void onOpenNotice();
         void ToPayMoney(String orderid, int payWay, String price);
        void ondeleteOrder(String orderid);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The type comes from getItemViewType: 0 is a brand row, 1 the footer, 2 the header.
        switch (i) {
            case 0:
                return new ViewItemHodle(from.inflate(R.layout.list_layout, viewGroup, false));
            case 1:
                return new ButtomHodler(from.inflate(R.layout.item_order_detail_layout, viewGroup, false));

            case 2:
                return new ViewAdressHodle(from.inflate(R.layout.order_adress_layout, viewGroup, false));
        }
        // Reached only for a type other than 0 to 2, which getItemViewType does not return.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ViewItemHodle) {


            // Shifted by one because position 0 is the header; for example position 1 binds
            // list.get(0).
            initData((ViewItemHodle ) viewHolder,list.get(i-1));
        } else if (viewHolder instanceof ButtomHodler) {

            // Footer and header take their data from allEntity, not from the list.
            initBottom((ButtomHodler) viewHolder);

        } else if (viewHolder instanceof ViewAdressHodle) {

            initDataAdress((ViewAdressHodle) viewHolder);
        }
    }

    private void initBottom(ButtomHodler holder) {

        holder.txt_order.setText(allEntity.getOrderId());
        holder.txt_orderTime.setText("下单时间："+allEntity.getOrderTime());
        holder.txt_payWay.setText(allEntity.getPayWayMsg());
        holder.txt_totalPrice.setText("￥"+allEntity.getTotalPrice());
        holder.txt_freight.setText("￥"+allEntity.getFarePrice());
        holder.txt_allPrice.setText("应付合计：￥"+allEntity.getNeedPayPrice());

        // The growth row shows only for a non-empty value other than "0"; for example "15" gives
        // the text "确认收货得15成长值".
        if(!TextUtils.isEmpty(allEntity.getGrowth())&&!allEntity.getGrowth().equalsIgnoreCase("0")){
            holder.re_growthValue.setVisibility(View.VISIBLE);
            holder.txt_Getjifen.setText("确认收货得"+allEntity.getGrowth()+"成长值");
        }else{
            holder.re_growthValue.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(allEntity.getInvoice())){
            holder.txt_invoice.setText(allEntity.getInvoice());
        }else{
            holder.txt_invoice.setText("未开票");
        }
           if(TextUtils.isEmpty(allEntity.getRemark())){
               holder.txt_remark.setText("暂无");
           }else{
               holder.txt_remark.setText(allEntity.getRemark());
           }

        // Cleared first because a recycled holder would otherwise pile up discount rows on every
        // rebind.
        holder.lay_preferential.removeAllViews();
        if(allEntity.getActList()!=null&&allEntity.getActList().size()!=0){
            for(int i=0;i<allEntity.getActList().size();i++){
                // Inflated with no parent, so the root layout params of the item layout are
                // ignored when it is added.
                View view = LayoutInflater.from(context).inflate(R.layout.item_preferential_layout,null);
                TextView txtName = view.findViewById(R.id.txt_name);
                TextView txtContent  =  view.findViewById(R.id.txt_content);
                // Each discount shows its type followed by a colon, and its money as a deduction;
                // money 5 becomes "-￥5".
                txtName.setText(allEntity.getActList().get(i).getType()+"：");
                txtContent.setText("-￥"+allEntity.getActList().get(i).getMoney());
                holder.lay_preferential.addView(view);
            }
        }
        // State 1 shows pay and cancel, state 0 shows delete only, and any other state hides both;
        // the label set here also picks the action in the click handler below.
        if(allEntity.getOrderState()==1){
            holder.txt_pay_mony.setVisibility(View.VISIBLE);
            holder.txt_operation.setVisibility(View.VISIBLE);
            holder.txt_operation.setText("取消订单");
        }else if(allEntity.getOrderState()==0){
            holder.txt_pay_mony.setVisibility(View.GONE);
            holder.txt_operation.setVisibility(View.VISIBLE);
            holder.txt_operation.setText("删除订单");
        }else{
            holder.txt_pay_mony.setVisibility(View.GONE);
            holder.txt_operation.setVisibility(View.GONE);
        }
        // The flag is inverted: an open notice hides the row.
        if(isOpenNotice){
            holder.re_notice.setVisibility(View.GONE);
        }else{
            holder.re_notice.setVisibility(View.VISIBLE);
        }
        // Listeners are attached again on every bind and capture this holder, so they act on the
        // views currently bound.
        holder.txt_toOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onOpenNotice();

            }
        });

    holder.txt_copy.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ClipboardManager clipManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the order id as displayed and trimmed, not re-read from allEntity.
            clipManager.setText(holder.txt_order.getText().toString().trim());
            Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
        }
    });
    holder.txt_pay_mony.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The price is turned into a String by concatenation before it is handed to the
            // listener.
            onItemClickListener.ToPayMoney(allEntity.getOrderId(),allEntity.getPayWay(),allEntity.getNeedPayPrice()+"");
        }
    });
    holder.txt_operation.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The action is chosen by comparing the visible label, so these strings must match the
            // ones set above exactly.
            if("取消订单".equals(holder.txt_operation.getText().toString())){
                // Cancel opens CancelOrderActivity with the order id and type 1 instead of calling
                // the listener.
                context.startActivity(new Intent(context, CancelOrderActivity.class).putExtra("order_id",allEntity.getOrderId()).putExtra("type",1));
            }else if("删除订单".equals(holder.txt_operation.getText().toString())){
                onItemClickListener.ondeleteOrder(allEntity.getOrderId());
            }

        }
    });
    }

    private void initDataAdress(ViewAdressHodle viewHodle) {
        // An empty status message hides the status view rather than showing blank text.
        if(!TextUtils.isEmpty(allEntity.getOrderStateMsg())){
            viewHodle.txt_status.setVisibility(View.VISIBLE);
            viewHodle.txt_status.setText(allEntity.getOrderStateMsg());
        }else{
            viewHodle.txt_status.setVisibility(View.GONE);
        }
        viewHodle.txt_adress.setText(allEntity.getAddress());
        viewHodle.txt_nameAndPhone.setText(allEntity.getName()+"  "+allEntity.getMobile());
        // Each header bind of an unpaid order calls isCountDown, which restarts the timer from the
        // current time.
        if(allEntity.getOrderState()==1){
            viewHodle.txt_time.setVisibility(View.VISIBLE);
            isCountDown(allEntity.getOrderTimePlus(),viewHodle.txt_time);
        }else{
            viewHodle.txt_time.setVisibility(View.GONE);
        }
    }


    private void initData(ViewItemHodle viewHodle,OrderBrandList entity) {
        viewHodle.txt_supplierNum.setText(entity.getBrandName());
        viewHodle.txt_status.setText(entity.getOrderStateMsg());
        // A new list adapter is built on each bind for this brand's goods.
        MyBaseAdapter adapter = new MyBaseAdapter(context,entity.getOrderGoodsList(),R.layout.item_shopping_order_detail_layout) {
            @Override
            public void convert(ViewHolder holder, Object item, int position, int itemViewType) {
                ImageView imgGoods = (ImageView) holder.findViewById(R.id.img_goods);
                TextView txtGoodsName = (TextView) holder.findViewById(R.id.txt_goodsName);
                TextView txtStandards = (TextView) holder.findViewById(R.id.txt_standards);
                TextView txtTotalPrice = (TextView) holder.findViewById(R.id.txt_totalPrice);
                // Values come from the brand's goods list by position, not from the item argument.
                txtGoodsName.setText(entity.getOrderGoodsList().get(position).getGoodsName());
                ImageUtil.loadImage(context, entity.getOrderGoodsList().get(position).getThumbUrl(),65,65,imgGoods);
                // Specification and quantity are joined with "*", for example "Red" and 2 give
                // "Red*2".
                txtStandards.setText(entity.getOrderGoodsList().get(position).getSpecification()+"*"+entity.getOrderGoodsList().get(position).getNum());
                txtTotalPrice.setText("￥"+entity.getOrderGoodsList().get(position).getTotalPrice());
            }
        };
        viewHodle.list_goods.setAdapter(adapter);
        viewHodle.list_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The goods id is passed as a String extra under "goodsId".
                context.startActivity(new Intent(context, NewMallInfoActivity.class).putExtra("goodsId",String.valueOf(entity.getOrderGoodsList().get(i).getGoodsId())));
            }
        });

    }

    @Override
    public int getItemCount() {
        // Two extra positions for header and footer, so an empty list still yields 2 items.
        return list.size()+2;
    }


    @Override
    public int getItemViewType(int position) {
        // The footer test comes first; with an empty list position 1 is the footer and position 0
        // the header.
        if(position==getItemCount()-1){
            return 1;
        }else if (position==0){
            return 2;
        }else{
            return 0;
        }
    }

    /**
     * Holds the views of one brand row, including the goods list.
     */
    private class ViewItemHodle extends RecyclerView.ViewHolder {
        private TextView txt_supplierNum;
        private TextView txt_status;
        private CustomerListView list_goods;

        public ViewItemHodle(View view) {
            super(view);
            txt_supplierNum = view.findViewById(R.id.txt_supplierNum);
            txt_status = view.findViewById(R.id.txt_status);
            list_goods = view.findViewById(R.id.list_goods);
        }
    }
    /**
     * Holds the views of the footer; txt_Getjifen is bound to R.id.txt_jifen.
     */
    private class ButtomHodler extends RecyclerView.ViewHolder {
        private TextView txt_copy;
        private TextView txt_orderTime;
        private TextView txt_order;
        private TextView txt_payWay;
        private TextView txt_totalPrice;
        private TextView txt_freight;
        private TextView txt_allPrice;
        private TextView txt_toOpen;
        private TextView txt_operation;
        private RelativeLayout re_notice;
        private TextView txt_Getjifen;
        private TextView txt_pay_mony;
        private TextView txt_remark;
        private TextView txt_invoice;
        private LinearLayout lay_preferential;
        private RelativeLayout re_growthValue;

        public ButtomHodler(View view) {
            super(view);
            txt_copy = view.findViewById(R.id.txt_copy);
            txt_orderTime = view.findViewById(R.id.txt_orderTime);
            txt_order = view.findViewById(R.id.txt_order);
            txt_payWay= view.findViewById(R.id.txt_payWay);
            txt_totalPrice= view.findViewById(R.id.txt_totalPrice);
            txt_freight= view.findViewById(R.id.txt_freight);
            txt_allPrice= view.findViewById(R.id.txt_allPrice);
            txt_toOpen= view.findViewById(R.id.txt_toOpen);
            txt_operation= view.findViewById(R.id.txt_operation);
            re_notice= view.findViewById(R.id.re_notice);
            txt_Getjifen= view.findViewById(R.id.txt_jifen);
            txt_pay_mony= view.findViewById(R.id.txt_pay_mony);
            txt_remark= view.findViewById(R.id.txt_remark);
            txt_invoice= view.findViewById(R.id.txt_invoice);
            lay_preferential= view.findViewById(R.id.lay_preferential);
            re_growthValue= view.findViewById(R.id.re_growthValue);
        }
    }

    /**
     * Holds the views of the header.
     */
    private class ViewAdressHodle extends RecyclerView.ViewHolder {
        private TextView txt_status;
        private TextView txt_nameAndPhone;
        private TextView txt_adress;
        private ImageView img_adress;
        private TextView txt_time;

        public ViewAdressHodle(View view) {
            super(view);
                txt_status = view.findViewById(R.id.txt_status);
                txt_nameAndPhone = view.findViewById(R.id.txt_nameAndPhone);
                txt_adress = view.findViewById(R.id.txt_adress);
                img_adress = view.findViewById(R.id.img_adress);
                txt_time = view.findViewById(R.id.txt_time);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Does not notify the adapter, so the change appears the next time the footer is bound.
     */
    public void setIsOpenNotice(boolean openNotice){
        isOpenNotice = openNotice;
    }

    /**
     * A null entity is replaced with an empty one, so allEntity is not null after this call.
     */
    public void setOrderfDetailEntity(OrderfDetailEntity entity) {
        if(entity == null)
        {
            allEntity = new OrderfDetailEntity();
        }else{
            allEntity = entity;
        }
    }
    /**
     * Both stamps are parsed as longs and their difference is used as the CountDownTimer length,
     * which counts milliseconds. If the deadline is not later than now, no timer starts and the
     * time view keeps its current text.
     */
    public void isCountDown(String orderTime,TextView textView){
        long time = Long.parseLong(TimeUtil.timeStamp());
        long time2 = Long.parseLong(TimeUtil.date2TimeStamp(orderTime, "yyyy-MM-dd HH:mm:ss"));
        if(time2>time){
            setCountDown(textView,time2-time);
        }
    }
    /**
     * An earlier timer is cancelled first, so only the newest one runs and timerCancel stops it.
     */
    private void setCountDown(TextView txt,long time){
        timerCancel();
        // Ticks once every 1000 ms until the remaining time runs out.
        timer =   new CountDownTimer(time, 1000){//第一个参数为时间总数，第二个参数为间隔（毫秒为单位）
            public void onTick(long millisUntilFinished) {

                // Hours are dropped by the modulo; 125000 ms remaining gives 125 s, then fen 2 and
                // miao 5, so "2分5秒后自动关闭", and 3725 s also shows 2 min 5 s.
                long time = millisUntilFinished/1000;
                 long fen = time/60%60;
                long miao = time%60;
                String timnerTxt = fen+"分"+miao+"秒"+"后自动关闭";
                txt.setText(String.valueOf(timnerTxt));
            }
            // Marks the order closed only in the local entity and rebinds all rows, so the footer
            // switches to delete and the header hides its time.
            public void onFinish() {
                allEntity.setOrderState(0);
                allEntity.setOrderStateMsg("已关闭");
                txt.setVisibility(View.GONE);
                notifyDataSetChanged();
            }
        };
        timerStart();
    }
    /**
     * Does nothing when no timer has been created yet.
     */
    public void timerCancel(){
        if(timer!=null){
            timer.cancel();
        }
    }
    /**
     * Needs a non-null timer; setCountDown calls it only right after assigning one.
     */
    public void timerStart(){
        timer.start();
    }
    /**
     * Formats milliseconds as zero-padded minutes and seconds, for example 65000 gives "01:05";
     * minutes are not wrapped, so 6000000 gives "100:00".
     */
    public String formatTime(long time) {
        long second = time / 1000;
        int minute = (int) (second / 60);
        int seconds = (int) (second % 60);
        if (minute < 10) {
            if (seconds < 10) {
                return "0" + minute + ":" + "0" + seconds;
            } else {
                return "0" + minute + ":" + seconds;
            }
        } else {
            if (seconds < 10) {
                return minute + ":" + "0" + seconds;
            } else {
                return minute + ":" + seconds;
            }
        }
    }

}
