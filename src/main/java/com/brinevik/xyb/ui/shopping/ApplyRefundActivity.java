/*
 * Lets a user request a refund for a whole order, with a reason chosen from a fixed list. onCreate
 * takes the order id and the order's brand groups from the Intent and shows them in a nested list:
 * one row per brand, each holding a list of that brand's goods. Tapping re_cancel opens a picker
 * that writes the chosen reason into txt_content, and tapping confirm sends the order id and
 * reason through the presenter. On a non-zero result a success dialog appears, whose confirm
 * closes the page, and the result is posted on EventBus so the order list refreshes.
 */
package com.brinevik.xyb.ui.shopping;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.MyBaseAdapter;
import com.brinevik.xyb.ui.shopping.bean.OrderBrandList;
import com.brinevik.xyb.ui.shopping.bean.OrderGoodsList;
import com.brinevik.xyb.ui.shopping.contract.ApplyRefundContract;
import com.brinevik.xyb.ui.shopping.presenter.ApplyRefunfPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.CustomerListView;
import com.brinevik.xyb.view.MyDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * desc : 申请退款页面
 */
public class ApplyRefundActivity extends BaseActivity<ApplyRefunfPresenter> implements ApplyRefundContract.View {
    private CustomerListView listView;
    private RelativeLayout re_cancel;
    private TextView txt_content, mSure;
    private List<String> list1;
    /**
     * The order's goods grouped by brand, taken from the "data" extra as a Serializable ArrayList;
     * both the outer and the inner adapter read from it.
     */
    private ArrayList<OrderBrandList> orderBrandList;
    /**
     * Read from the "order_id" extra and sent with the reason on confirm.
     */
    private String OrderId = "";
    private MyDialog.Dialogvalue dialogvalue = new MyDialog.Dialogvalue() {
        @Override
        public void ensure(Object o) {
            finish();
        }

        @Override
        public void cancel() {

        }
    };

    @Override
    public void bindEvent() {

    }

    @Override
    public void initView() {
        re_cancel = (RelativeLayout) findViewById(R.id.re_cancel);
        txt_content = (TextView) findViewById(R.id.txt_content);
        listView = (CustomerListView) findViewById(R.id.list_goods);
        mSure = (TextView) findViewById(R.id.txt_sure);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.re_cancel:
                // The list is rebuilt on each tap. The picker receives txt_content and writes the
                // chosen entry into it, and confirm later reads it back as the reason.
                list1 = new ArrayList<>();
                list1.add("不想买了");
                list1.add("商品没错（颜色。尺寸错误）");
                list1.add("地址写错");
                list1.add("忘记使用优惠券/礼品卡");
                list1.add("预售商品发货时间太长");
                list1.add("重复下单/误下单");
                list1.add("其他原因");
                mDialog.ShowPickerView(this, txt_content, list1, null);
                break;
            case R.id.txt_sure:
                // An empty or whitespace-only reason is refused with a toast. Otherwise the button
                // is disabled before the request to block repeat taps, and it is passed to the
                // presenter with the order id and the trimmed reason.
                if (!TextUtils.isEmpty(txt_content.getText().toString().trim())){
                    mSure.setEnabled(false);
                    presenter.postData(OrderId,txt_content.getText().toString().trim(),mSure);
                }else {
                    showToast("请选择退款的原因");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_refund_layout);
        createPresenter(new ApplyRefunfPresenter(this));
        OrderId = getIntent().getStringExtra("order_id");
        orderBrandList = (ArrayList<OrderBrandList>) getIntent().getSerializableExtra("data");
        MyBaseAdapter myBaseAdapter = new MyBaseAdapter<OrderBrandList>(this, orderBrandList, R.layout.item_supplier_goods_layout) {
            @Override
            public void convert(ViewHolder viewHolder, OrderBrandList object, final int Position, int itemViewType) {
                RelativeLayout re_supplier = viewHolder.findViewById(R.id.re_supplier);
                TextView txt_supplierNum = viewHolder.findViewById(R.id.txt_supplierNum);
                CustomerListView list = viewHolder.findViewById(R.id.list_goods);
                txt_supplierNum.setText(orderBrandList.get(Position).getBrandName());
                re_supplier.setVisibility(View.GONE);
                ArrayList<OrderGoodsList> goodsLists = orderBrandList.get(Position).getOrderGoodsList();
                list.setAdapter(new MyBaseAdapter<OrderGoodsList>(ApplyRefundActivity.this, goodsLists, R.layout.item_shopping_order_center_layout) {
                    @Override
                    public void convert(ViewHolder viewHolder, OrderGoodsList object, int position, int itemViewType) {
                        ImageView img_goods = viewHolder.findViewById(R.id.img_goods);
                        TextView txt_goodsName = viewHolder.findViewById(R.id.txt_goodsName);
                        TextView txt_standards = viewHolder.findViewById(R.id.txt_standards);
                        TextView txt_totalPrice = viewHolder.findViewById(R.id.txt_totalPrice);
                        // The inner item is reached as
                        // orderBrandList.get(Position).getOrderGoodsList().get(position), the same
                        // element as object. Its thumbnail is loaded as a 65 dp square only when
                        // the URL is non-empty.
                        if (!TextUtils.isEmpty(orderBrandList.get(Position).getOrderGoodsList().get(position).getThumbUrl())) {
                            ImageUtil.loadImage(ApplyRefundActivity.this, orderBrandList.get(Position)
                                    .getOrderGoodsList().get(position).getThumbUrl(), AppUtils.dip2px(ApplyRefundActivity.this, 65), AppUtils.dip2px(ApplyRefundActivity.this, 65), img_goods);
                        }
                        txt_goodsName.setText(orderBrandList.get(Position).getOrderGoodsList()
                                .get(position).getGoodsName());
                        // Shows the unit and the count joined by "*"; for example, a unit "box"
                        // and a count of 2 give "box*2".
                        txt_standards.setText(orderBrandList.get(Position).getOrderGoodsList()
                                .get(position).getUnit() + "*" + orderBrandList.get(Position)
                                .getOrderGoodsList().get(position).getNum());
                        // The sell price is prefixed with the yuan sign and shown as returned,
                        // with no formatting.
                        txt_totalPrice.setText("￥" + orderBrandList.get(Position).getOrderGoodsList()
                                .get(position).getSellPrice());
                    }
                });
            }
        };
        listView.setAdapter(myBaseAdapter);
    }

    @Override
    public void onFailure(String msg) {
        // Dismisses the loading dialog and shows the request's error message.
        dismissLoadingDialog();
        showToast(msg);
    }

    @Override
    public void onSuccess(ResultEntity resultEntity) {
        // Only a non-zero result is success. The same ResultEntity is reused as the event: its
        // refresh text marks an order-list refresh and tab 0 is set before it is posted. The page
        // closes only when the dialog is confirmed.
        if (resultEntity.getResult() != 0){
            mDialog.showPromptDialog_white(new StringBuilder().append("退款已申请成功").toString(), "您的退款申请已受理，我们将在24小时内将款项原路返回，请您耐心等待！", "我知道了", false, dialogvalue);
            resultEntity.setRefrsh("刷新订单列表");
            resultEntity.setTabNum(0);
            EventBus.getDefault().post(resultEntity);
        }
    }
}
