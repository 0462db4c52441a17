/*
 * Shows one mall goods item loaded by the presenter from goodsId, and lets the user pick a spec
 * and a quantity, favour the item and add it to the cart. getListSuccess stores the loaded
 * GoodsInfoBean in info and fills the views, and the favour and cart actions wait until info is
 * set. The chosen spec is kept as an index in info's PropertiesBean: the grid click sets it, and
 * chosenSpec reads it back for the cart request. Presenter answers update the favour state and the
 * cart badge.
 */
package com.brinevik.xyb.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.mall.adapter.SpecificationsAdapter;
import com.brinevik.xyb.ui.mall.bean.ChildListBean;
import com.brinevik.xyb.ui.mall.bean.GoodsInfoBean;
import com.brinevik.xyb.ui.mall.bean.MallGoodsBean;
import com.brinevik.xyb.ui.mall.bean.PicListBean;
import com.brinevik.xyb.ui.mall.bean.PropertiesBean;
import com.brinevik.xyb.ui.mall.contract.GoosInfoContract;
import com.brinevik.xyb.ui.mall.presenter.GoodsInfoPresenter;
import com.brinevik.xyb.ui.shopping.GoodsAllCommentActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情: the goods given by the extra "goodsId", with its pictures, price (and member price),
 * shop, description and comment count with the latest comment; the user can favour it, choose its
 * spec (whose price then shows) and a quantity, put it into the cart, and read its comments
 * (GoodsAllCommentActivity).
 */
public class NewMallInfoActivity extends BaseActivity<GoodsInfoPresenter> implements GoosInfoContract.View {
    /**
     * The id from the intent, used for loading, favouring, the cart and the comment screen.
     */
    private String goodsId;
    /**
     * Null until getListSuccess. The spec grid stays empty before then, so its click handler only
     * runs once info is set.
     */
    private GoodsInfoBean info;
    /**
     * Mirrors the server's favourite flag and decides whether the next tap adds or cancels.
     */
    private boolean isFav;
    /**
     * Quantity for the cart; it starts at 1, and txt_minus stops at 1.
     */
    private int num = 1;
    /**
     * The spec grid's backing list, shared with specAdapter and rebuilt in place by showSpecs so
     * the adapter sees the new values.
     */
    private List<ChildListBean> specs = new ArrayList<>();
    private SpecificationsAdapter specAdapter;

    private Banner banner_goods;
    private GridView grid_spec;
    private TextView txt_name, txt_price, txt_member_price, txt_spec, txt_brand, txt_desc, txt_comment, txt_comment_content;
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
        banner_goods = findViewById(R.id.banner_goods);
        grid_spec = findViewById(R.id.grid_spec);
        specAdapter = new SpecificationsAdapter(specs, this);
        grid_spec.setAdapter(specAdapter);
        txt_comment = findViewById(R.id.txt_comment);
        txt_comment_content = findViewById(R.id.txt_comment_content);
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
        txt_comment.setOnClickListener(this);
        txt_fav.setOnClickListener(this);
        txt_add_car.setOnClickListener(this);
        grid_spec.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is stored in info's property so that chosenSpec can read it when
                // adding to the cart.
                info.getProperty().setIndex(position);
                specAdapter.setData(position);
                // The price switches to the chosen spec's sell price, looked up in getGoodsPrice
                // by its property id.
                txt_price.setText(getString(R.string.yuan_number,
                        info.getGoodsPrice().get(specs.get(position).getGoodsPropertyId()).getSellPrice()));
            }
        });
    }

    /** The chosen spec's property id; "" when none is chosen (or the goods has none). */
    private String chosenSpec() {
        PropertiesBean property = info.getProperty();
        // Example: with values red and blue and blue tapped, index 1 gives blue's property id.
        return property == null || property.getIndex() < 0 ? "" : specs.get(property.getIndex()).getGoodsPropertyId();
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
                // Opens the cart only when AppUtils.toNotLogin returns true.
                if (AppUtils.toNotLogin(this)) {
                    BackActivity.creat(this, 1);
                }
                break;
            case R.id.txt_comment:
                startActivity(new Intent(this, GoodsAllCommentActivity.class).putExtra("goodsId", goodsId));
                break;
            case R.id.txt_fav:
                // Needs the goods to be loaded. The request follows isFav, and the flag flips only
                // when the presenter reports success.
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
                    // An empty brand id is sent as 0; otherwise it is parsed as an int.
                    String brandId = info.getMallGoods().getBrandId();
                    // With no spec chosen, an empty spec id is sent, together with the current
                    // quantity.
                    presenter.addShoppingCar(goodsId, TextUtils.isEmpty(brandId) ? 0 : Integer.parseInt(brandId), chosenSpec(), num);
                }
                break;
        }
    }

    @Override
    public void getListSuccess(GoodsInfoBean bean) {
        info = bean;
        MallGoodsBean goods = bean.getMallGoods();
        titleBar.setTitleContent(goods.getName());
        showPictures(bean, goods);
        txt_name.setText(goods.getFullName());
        txt_price.setText(getString(R.string.yuan_number, goods.getSellPrice()));
        // Only goods with a member price show it.
        if (!TextUtils.isEmpty(goods.getMemberPrice())) {
            txt_member_price.setVisibility(View.VISIBLE);
            txt_member_price.setText(getString(R.string.mall_member_price, goods.getMemberPrice()));
        } else {
            txt_member_price.setVisibility(View.GONE);
        }
        // The goods' specification text is shown first; showSpecs then replaces it with the spec
        // group's name when the goods has a group.
        txt_spec.setText(goods.getSpecification());
        showSpecs(bean.getProperty());
        txt_brand.setText(bean.getBrand() != null ? bean.getBrand().getName() : "");
        txt_desc.setText(goods.getDesc());
        // Any non-zero fav value counts as favoured.
        setFav(goods.getFav() != 0);
        setCartCount(bean.getCartCount());
        txt_comment.setText(getString(R.string.goods_comment_count, bean.getCount()));
        // The latest comment shows only when one exists.
        if (bean.getComment() != null) {
            txt_comment_content.setVisibility(View.VISIBLE);
            txt_comment_content.setText(bean.getComment().getContent());
        }
    }

    /** The goods' pictures in the banner; the thumbnail when it has none. */
    private void showPictures(GoodsInfoBean bean, MallGoodsBean goods) {
        List<String> pictures = new ArrayList<>();
        if (bean.getPicList() != null) {
            for (PicListBean pic : bean.getPicList()) {
                pictures.add(pic.getPic());
            }
        }
        // Falling back to the thumbnail keeps the banner from starting with no pictures.
        if (pictures.isEmpty()) {
            pictures.add(goods.getThumbUrl());
        }
        banner_goods.setImageLoader(new ImageLoaderInterface() {
            @Override
            public void displayImage(Context context, Object path, View imageView) {
                // Each banner path is one of the URL strings in the list built above.
                ImageUtil.loadImage(context, (String) path, (ImageView) imageView);
            }

            @Override
            public View createImageView(Context context) {
                return null;
            }
        });
        banner_goods.setImages(pictures).start();
    }

    /** The spec group's values to choose from, named by the group; none chosen yet. */
    private void showSpecs(PropertiesBean property) {
        // Cleared first so that a reload does not keep the previous goods' values.
        specs.clear();
        if (property != null) {
            txt_spec.setText(property.getProperty1().getName());
            for (PropertiesBean.ListBean value : property.getList()) {
                ChildListBean spec = new ChildListBean();
                spec.setPropertyName(value.getName());
                // The numeric property id is stored as a string, the form that chosenSpec returns
                // and getGoodsPrice is looked up with.
                spec.setGoodsPropertyId(String.valueOf(value.getPropertyId()));
                specs.add(spec);
            }
        }
        // Goods without a spec group hide the grid.
        grid_spec.setVisibility(specs.isEmpty() ? View.GONE : View.VISIBLE);
        // -1 leaves no value highlighted, which matches chosenSpec treating a negative index as no
        // choice.
        specAdapter.setData(-1);
    }

    private void setFav(boolean fav) {
        isFav = fav;
        txt_fav.setText(fav ? R.string.mall_fav_cancel : R.string.mall_fav_add);
        txt_fav.setSelected(fav);
    }

    private void setCartCount(int count) {
        txt_cart_count.setText(String.valueOf(count));
        // The badge hides when the count is zero.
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
        // The badge takes the count the server returns after adding.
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
