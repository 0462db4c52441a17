/*
 * Form for creating or editing an address: name, phone, street, a province/city/area picked on
 * ChooseAddressActivity, and a default toggle. Province, city and area come back as three separate
 * EventBus events, and the area event builds the displayed text from all three. A sticky
 * AddressEntity with a nonzero id switches the screen into edit mode and fills the fields. Save
 * hands everything to the presenter. On a nonzero result, a new AddressEntity is posted and the
 * screen closes, with isThis keeping this activity's own sticky subscriber from reloading that
 * post. A background thread parses "city.json" into three nested name lists.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.agentcure.contract.AddAddressContract;
import com.brinevik.xyb.ui.find.agentcure.presenter.AddAddressPresenter;
import com.brinevik.xyb.ui.find.bean.AddressEntity;
import com.brinevik.xyb.ui.find.util.GetJsonDataUtil;
import com.brinevik.xyb.ui.me.ChooseAddressActivity;
import com.brinevik.xyb.ui.me.bean.CityBean;
import com.brinevik.xyb.ui.me.bean.MeAreaEntity;
import com.brinevik.xyb.ui.me.bean.ProvinceBean;
import com.brinevik.xyb.util.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNewAddressActivity extends BaseActivity<AddAddressPresenter> implements AddAddressContract.View {

    private RelativeLayout mCity;

    private ImageView defult;

    private TextView area;

    private ProvinceBean provinceEntity;

    private CityBean cityEntity;

    private MeAreaEntity userInfoEntity;
    /**
     * Starts false; it is flipped by taps, by a "type" extra of 1, or by a loaded entity, and is
     * sent as 1 or 0 on save.
     */
    private boolean isDefult = false;

    private String province = "";

    private String county = "";

    private String municipal = "";

    private List<String> options1Items;

    private List<ArrayList<String>> options2Items;

    private List<ArrayList<ArrayList<String>>> options3Items;

    private boolean isLoaded = false;

    private boolean hasError = false;

    private EditText name;

    private EditText phone;

    private EditText address;
    @Override
    public void bindEvent() {

    }

    /**
     * True only after hadData has received an entity with a nonzero id; it is passed to the
     * presenter on save.
     */
    private boolean isEdit=false;
    AddressEntity addressEntity;
    private int isDe=0;
    /**
     * Stays empty for a new address; in edit mode it holds the id as decimal text.
     */
    private String addressId="";

    /**
     * Set just before posting the saved address, so hadData skips the copy of that post that
     * reaches this still-registered activity.
     */
    private boolean isThis=false;
    /**
     * The chosen province is only stored here; the visible text is rebuilt when the area event
     * arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getProvinceEntity(ProvinceBean provinceEntity) {
        this.provinceEntity = provinceEntity;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getProvinceEntity(CityBean cityEntity) {
        this.cityEntity = cityEntity;
    }
    /**
     * Dereferences provinceEntity and cityEntity, so both must already be set, either by earlier
     * chooser events or by the placeholders hadData creates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getProvinceEntity(MeAreaEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
        final StringBuffer stringBuffer = new StringBuffer(provinceEntity.getProvince() + " ").append(cityEntity.getCity() + " ").append(this.userInfoEntity.getArea());
        this.area.setText(stringBuffer);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void hadData(AddressEntity entity) {
        // Fresh holders are made on every delivery, new address or not, so save and the area
        // handler have objects to read; for a new address their fields stay unset until chooser
        // events replace them.
        provinceEntity = new ProvinceBean();
        userInfoEntity = new MeAreaEntity();
        cityEntity = new CityBean();
        // Skips this activity's own post, a null entity, and an id of 0, which leaves the screen
        // in add mode.
        if (!isThis&&entity != null&&entity.getAddressId()!=0L) {
            isEdit=true;
            // For example, id 42 becomes "42", which is later passed to the presenter.
            addressId=entity.getAddressId()+"";
            titleBar.setTitleContent("修改地址");
            name.setText(entity.getName());
            phone.setText(entity.getMobile());
            address.setText(entity.getStreet());
            final StringBuffer stringBuffer = new StringBuffer(entity.getProvince() + " ").append(entity.getCity() + " ").append(entity.getArea());
            area.setText(stringBuffer);
            provinceEntity.setProvince(entity.getProvince());
            provinceEntity.setProvinceId(entity.getProvinceId());
            userInfoEntity.setArea(entity.getArea());
            userInfoEntity.setAreaId(entity.getAreaId());
            cityEntity.setCity(entity.getCity());
            cityEntity.setCityId(entity.getCityId());
            // Only 1 counts as default; any other value shows the unchosen icon.
            if(entity.getIsDefault()==1){
                isDefult=true;
            }else{
                isDefult=false;
            }
            if(isDefult){
                defult.setImageResource(R.drawable.icon_choice);
            }else{
                defult.setImageResource(R.drawable.un_choice);
            }
        }
    }

    @Override
    public void initView() {
        // With type 1 the toggle flips from its initial false, so a new address starts marked as
        // default; a missing extra reads as 0.
        int intExtra = getIntent().getIntExtra("type", 0);
        name=findViewById(R.id.add_new_address_edit_name);
        phone=findViewById(R.id.add_new_address_edit_phone);
        address=findViewById(R.id.add_new_address_edit_address);
        mCity=findViewById(R.id.add_new_address_relative_address);
        area=findViewById(R.id.add_new_address_text_area);
        defult=findViewById(R.id.add_new_address_text_defult);
        TextView save = findViewById(R.id.add_new_address_text_save);
        defult.setOnClickListener(this);
        save.setOnClickListener(this);
        mCity.setOnClickListener(this);
        // The JSON parse runs off the main thread; only the isLoaded and hasError flags report how
        // it ended.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initJsonData();
            }
        }).start();
        if(intExtra==1){
            isDefult =!isDefult;
            if(isDefult){
                defult.setImageResource(R.drawable.icon_choice);
            }else{
                defult.setImageResource(R.drawable.un_choice);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_new_address_relative_address:
                // Stores 1 under "get_city_success" before opening the chooser with type 0.
                SharedPreferenceUtils.putInt("get_city_success", 1, this);
                final Intent intent = new Intent(this, ChooseAddressActivity.class);
                intent.putExtra("type",0);
                startActivity(intent);
                break;
            case R.id.add_new_address_text_defult:
                isDefult =!isDefult;
                if(isDefult){
                    defult.setImageResource(R.drawable.icon_choice);
                }else{
                    defult.setImageResource(R.drawable.un_choice);
                }
                break;
            case R.id.add_new_address_text_save:
                // Maps the toggle to the integer the presenter expects: on gives 1, off gives 0.
                if (isDefult) {
                    isDe=1;
                } else {
                    isDe=0;
                }
                // Only the street is trimmed; name and phone go as typed, together with the three
                // location holders and edit mode.
                presenter.saveData(addressId,name.getText().toString(),phone.getText().toString(),provinceEntity,cityEntity,userInfoEntity,
                        address.getText().toString().trim(),isDe,isEdit);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_address);
        createPresenter(new AddAddressPresenter(this));
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFailure(String msg) {
    showToast(msg);
    }

    @Override
    public void saveSuccess(ResultEntity m ,String isEdit) {
        // A result of 0 is ignored, so the form stays open with its input intact.
        if(m.getResult()!=0L){
            AddressEntity addressEntity=new AddressEntity();
            addressEntity.setName(name.getText().toString());
            addressEntity.setMobile(phone.getText().toString());
            addressEntity.setProvince(provinceEntity.getProvince());
            addressEntity.setAddressId(m.getResult());
            addressEntity.setArea(userInfoEntity.getArea());
            addressEntity.setCity(cityEntity.getCity());
            addressEntity.setStreet(address.getText().toString().trim());
            // This replaces the id set from getResult above: the stored id is parsed from
            // getOrderId, with an empty value giving 0, and non-numeric text would make parseLong
            // throw NumberFormatException.
            addressEntity.setAddressId(Long.parseLong(TextUtils.isEmpty(m.getOrderId())?"0":m.getOrderId()));
            addressEntity.setIsDefault(isDefult ==true?1:0);
            addressEntity.setIsEdit(isEdit);
            // Must be set before the post, because delivery to this registered activity can happen
            // during the post call.
            isThis=true;
            EventBus.getDefault().post(addressEntity);
            finish();
        }
    }

    /**
     * Builds three parallel lists indexed alike: province names, city names per province, and area
     * names per province and city. A city without "child" gets a single empty string, so
     * options3Items.get(p).get(c) still exists for every city.
     */
    private void initJsonData() {//解析数据
        options1Items = new ArrayList<String>();
        options2Items = new ArrayList<ArrayList<String>>();
        options3Items = new ArrayList<ArrayList<ArrayList<String>>>();

        String JsonData = new GetJsonDataUtil().getJson(this, "city.json");

        try {
            JSONObject object = new JSONObject(JsonData);
            String data = object.getString("data");
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                ArrayList<String> province_entity_str=new ArrayList<>();
                ArrayList<ArrayList<String>> citys = new ArrayList<>();
                JSONObject object1 = array.getJSONObject(i);
                String name = object1.getString("name");
                options1Items.add(name);
                String child = object1.getString("child");
                JSONArray jsonArray = new JSONArray(child);
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject object2 = jsonArray.getJSONObject(j);
                    ArrayList<String> areas = new ArrayList<>();
                    String name1 = object2.getString("name");
                    province_entity_str.add(name1);
                    if (object2.has("child")) {
                        String str_troy = object2.getString("child");
                        JSONArray jsonArray1 = new JSONArray(str_troy);
                        for (int k = 0; k < jsonArray1.length(); k++) {
                            JSONObject object3 = jsonArray1.getJSONObject(k);
                            String name2 = object3.getString("name");
                            areas.add(name2);
                        }
                    }else{
                        areas.add("");
                    }
                    citys.add(areas);

                }
                options2Items.add(province_entity_str);
                options3Items.add(citys);
            }
            // Only reached after every province parses; a JSONException leaves partly filled lists
            // and sets hasError instead.
            isLoaded = true;
        } catch (JSONException e) {
            e.printStackTrace();
            hasError = true;
        }
    }


}
