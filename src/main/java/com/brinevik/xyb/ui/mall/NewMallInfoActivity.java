package com.brinevik.xyb.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.mall.bean.GoodsInfoBean;
import com.brinevik.xyb.ui.mall.bean.MallGoodsBean;
import com.brinevik.xyb.ui.mall.contract.GoosInfoContract;
import com.brinevik.xyb.ui.mall.presenter.GoodsInfoPresenter;
import com.brinevik.xyb.ui.shopping.GoodsAllCommentActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;

/**
 * 商品详情: the goods given by the extra "goodsId", with its price (and member price), shop and
 * description; the user can favour it, choose a quantity and put it into the cart, and read its
 * comments (GoodsAllCommentActivity).
 */
public class NewMallInfoActivity extends BaseActivity<GoodsInfoPresenter> implements GoosInfoContract.View {
    private String goodsId;
    private GoodsInfoBean info;
    private boolean isFav;
    private int num = 1;

    private ImageView img_goods;
    private TextView txt_name, txt_price, txt_member_price, txt_spec, txt_brand, txt_desc;
    private TextView txt_num, txt_cart_count, txt_fav, txt_add_car;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_mall_info);
        createPresenter(new GoodsInfoPresenter(this));
        goodsId = getIntent().getStringExtra("goodsId");
        presenter.getDataList(goodsId);
    }

    @Override
    public void initView() {
        img_goods = findViewById(R.id.img_goods);
        txt_name = findViewById(R.id.txt_name);
        txt_price = findViewById(R.id.txt_price);
        txt_member_price = findViewById(R.id.txt_member_price);
        txt_spec = findViewById(R.id.txt_spec);
        txt_brand = findViewById(R.id.txt_brand);
        txt_desc = findViewById(R.id.txt_desc);
        txt_num = findViewById(R.id.txt_num);
        txt_cart_count = findViewById(R.id.txt_cart_count);
        txt_fav = findViewById(R.id.txt_fav);
        txt_add_car = findViewById(R.id.txt_add_car);
    }

    @Override
    public void bindEvent() {
        findViewById(R.id.txt_minus).setOnClickListener(this);
        findViewById(R.id.txt_plus).setOnClickListener(this);
        findViewById(R.id.lay_car).setOnClickListener(this);
        findViewById(R.id.txt_comment).setOnClickListener(this);
        txt_fav.setOnClickListener(this);
        txt_add_car.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_minus:
                if (num > 1) {
                    num--;
                    txt_num.setText(String.valueOf(num));
                }
                break;
            case R.id.txt_plus:
                num++;
                txt_num.setText(String.valueOf(num));
                break;
            case R.id.lay_car:
                if (AppUtils.toNotLogin(this)) {
                    BackActivity.creat(this, 1);
                }
                break;
            case R.id.txt_comment:
                startActivity(new Intent(this, GoodsAllCommentActivity.class).putExtra("goodsId", goodsId));
                break;
            case R.id.txt_fav:
                if (info != null && AppUtils.toNotLogin(this)) {
                    if (isFav) {
                        presenter.cancleCollection(goodsId);
                    } else {
                        presenter.addCollection(goodsId);
                    }
                }
                break;
            case R.id.txt_add_car:
                if (info != null && AppUtils.toNotLogin(this)) {
                    presenter.addShoppingCar(goodsId, Integer.parseInt(info.getMallGoods().getBrandId()), "", num);
                }
                break;
        }
    }

    @Override
    public void getListSuccess(GoodsInfoBean bean) {
        info = bean;
        MallGoodsBean goods = bean.getMallGoods();
        titleBar.setTitleContent(goods.getName());
        ImageUtil.loadImage(this, goods.getThumbUrl(), img_goods);
        txt_name.setText(goods.getFullName());
        txt_price.setText(getString(R.string.yuan_number, goods.getSellPrice()));
        // Only goods with a member price show it.
        if (!TextUtils.isEmpty(goods.getMemberPrice())) {
            txt_member_price.setVisibility(View.VISIBLE);
            txt_member_price.setText(getString(R.string.mall_member_price, goods.getMemberPrice()));
        } else {
            txt_member_price.setVisibility(View.GONE);
        }
        txt_spec.setText(goods.getSpecification());
        txt_brand.setText(bean.getBrand() != null ? bean.getBrand().getName() : "");
        txt_desc.setText(goods.getDesc());
        setFav(goods.getFav() != 0);
        setCartCount(bean.getCartCount());
    }

    private void setFav(boolean fav) {
        isFav = fav;
        txt_fav.setText(fav ? R.string.mall_fav_cancel : R.string.mall_fav_add);
        txt_fav.setSelected(fav);
    }

    private void setCartCount(int count) {
        txt_cart_count.setText(String.valueOf(count));
        txt_cart_count.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void addCollectionSuccess(long result) {
        setFav(true);
        showToast("收藏成功");
    }

    @Override
    public void cancleCollectionSuccess() {
        setFav(false);
        showToast("已取消收藏");
    }

    @Override
    public void addShoppingCarSuccess(int cartCount) {
        setCartCount(cartCount);
        showToast("已加入购物车");
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void onFailure(String msg, int code) {
        showToast(msg);
    }
}
