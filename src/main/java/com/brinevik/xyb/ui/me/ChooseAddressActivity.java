/*
 * Shows one level of a province, city and area picker as a list and reports each pick over
 * EventBus. The intent's type chooses which presenter request fills the list. That level's success
 * callback copies the names into list in server order, so a clicked position indexes the matching
 * entity list. A pick finishes this screen, opens a new instance one level deeper with the chosen
 * id, or, at the area level, goes back to a user-info or new-address screen.
 */
package com.brinevik.xyb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.agentcure.AddNewAddressActivity;
import com.brinevik.xyb.ui.me.adapter.ChooseAddressAdapter;
import com.brinevik.xyb.ui.me.bean.CityBean;
import com.brinevik.xyb.ui.me.bean.MeAreaEntity;
import com.brinevik.xyb.ui.me.bean.ProvinceBean;
import com.brinevik.xyb.ui.me.contract.ChooseAddressContract;
import com.brinevik.xyb.ui.me.presenter.ChooseAddressPresenter;
import com.brinevik.xyb.util.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseAddressActivity extends BaseActivity<ChooseAddressPresenter> implements ChooseAddressContract.View {

    /**
     * 地区列表
     */
    private ListView mAddressListView;

    /**
     * 资源列表
     */
    private List<String> list = new ArrayList<>();

    /**
     * 适配器
     */
    private ChooseAddressAdapter mAdapter;

    /**
     * 省列表对象
     */
    private List<ProvinceBean> provinceListEntity;

    /**
     * 市列表对象
     */
    private List<CityBean> cityListEntity;

    /**
     * 地区列表对象
     */
    private List<MeAreaEntity> areaListEntity;

    /**
     * 页面请求方式
     */
    private int type = 0;

    /**
     * 页面点击方式
     */
    private int chooseType = 2;

    /**
     * 当前所选择省
     */
    private String provinceId;

    /**
     * 当前所选择市
     */
    private String cityId;

    @Override
    public void initView() {
        // setAdapter in onCreate uses mAddressListView, so this lookup must have run before
        // onCreate reaches it.
        mAddressListView = (ListView) findViewById(R.id.list_view);
        mAddressListView.setOnItemClickListener(listener);
    }

    /**
     * 地区选择结果监听
     */
    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // type tells which list this screen holds: 0 for provinces, 1 for cities, 2 for areas.
            // It matches the request made in getData.
            switch (type)
            {
                case 0:
                    // The picked bean is posted before any navigation, so subscribers receive each
                    // level chosen, not only the last one.
                    EventBus.getDefault().post(provinceListEntity.get(position));
                    // chooseType is the level at which picking stops. With the default 2, a
                    // province pick always drills down.
                    if (chooseType == 0)
                    {
                        finish();
                    }
                    else {
                        // The new screen receives only the id and type, so its chooseType falls
                        // back to 2. This screen stays on the back stack beneath it.
                        Intent intent = new Intent(ChooseAddressActivity.this, ChooseAddressActivity.class);
                        intent.putExtra("province_id", provinceListEntity.get(position).getProvinceId());
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }

                    break;
                case 1:
                    EventBus.getDefault().post(cityListEntity.get(position));
                    // Stops here only when the caller asked for city level; otherwise it opens the
                    // area list for the chosen city.
                    if (chooseType == 1)
                    {
                        finish();
                    }
                    else {
                        Intent intent = new Intent(ChooseAddressActivity.this, ChooseAddressActivity.class);
                        intent.putExtra("city_id", cityListEntity.get(position).getCityId());
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                    break;
                case 2:
                    EventBus.getDefault().post(areaListEntity.get(position));
                    Intent intent;
                    // A stored value of 0 goes to UserInfoActivity. Any other value, including the
                    // default -1 when nothing is stored, goes to AddNewAddressActivity.
                    if (SharedPreferenceUtils.getInt("get_city_success", -1, ChooseAddressActivity.this) == 0)
                    {
                        intent = new Intent(ChooseAddressActivity.this, UserInfoActivity.class);
                    }
                    else {
                        intent = new Intent(ChooseAddressActivity.this, AddNewAddressActivity.class);
                    }

                    // CLEAR_TOP with SINGLE_TOP reuses an instance of the target already in the
                    // task and removes the picker screens stacked above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);
        createPresenter(new ChooseAddressPresenter(this));
        // With no extras the screen starts at the province list, and only the area level ends
        // picking.
        type = getIntent().getIntExtra("type", 0);
        chooseType = getIntent().getIntExtra("choose_type", 2);
        // Only the id for the requested level is read: province_id for type 1 and city_id for type
        // 2. A missing extra is passed on as null.
        provinceId = getIntent().getStringExtra("province_id");
        cityId = getIntent().getStringExtra("city_id");
        getData();
        // The adapter is first bound to the still empty list. Each success callback binds a new
        // adapter once names have been added.
        setAdapter();
    }

    /**
     * 获取服务器资源数据
     */
    private void getData() {
        // A type outside 0 to 2 sends no request and leaves the list empty.
        switch (type)
        {
            case 0:
                presenter.provinceRequest();
                break;
            case 1:
                presenter.cityRequest(provinceId);
                break;
            case 2:
                presenter.areaRequest(cityId);
                break;
        }
    }

    /**
     * 绑定适配器
     */
    private void setAdapter() {
        // A fresh adapter is built on every call around the same list, so earlier adapters are
        // simply dropped.
        mAdapter = new ChooseAddressAdapter(this);
        mAdapter.setDataList(list);
        mAddressListView.setAdapter(mAdapter);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onFailure(String msg) {
        // The list is left unchanged, so a failed first request shows only the toast over an empty
        // list.
        showToast(msg);
    }

    @Override
    public void onProvinceSuccess(List<ProvinceBean> provinceListEntity) {
        this.provinceListEntity = provinceListEntity;
        // Appending in server order keeps list positions equal to indexes in provinceListEntity,
        // which the click listener relies on.
        for (ProvinceBean bean: provinceListEntity)
        {
            list.add(bean.getProvince());
        }
        setAdapter();
    }

    @Override
    public void onCitySuccess(List<CityBean> cityListEntity) {
        this.cityListEntity = cityListEntity;
        for (CityBean bean: cityListEntity)
        {
            list.add(bean.getCity());
        }
        setAdapter();
    }

    @Override
    public void onAreaSuccess(List<MeAreaEntity> areaListEntity) {
        this.areaListEntity = areaListEntity;
        for (MeAreaEntity entity: areaListEntity)
        {
            list.add(entity.getArea());
        }
        setAdapter();
    }
}
