/*
 * Builds the idle-item form and sends it through SendIdlePresenter. photoChooseList is the single
 * list behind both the photo strip and the upload: stored pictures enter it with a url, and picked
 * files enter with only a path. onCreate fills the fields in edit mode and requests the type list.
 * getTypeSuccess turns that list into a name-to-id map used by the type picker and the send.
 * Pressing send uploads every photo still lacking a url all at once and counts the callbacks.
 * submitPost runs only after all have returned and none failed, and sendSuccess then reacts to the
 * server's message.
 */
package com.brinevik.xyb.ui.find.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ChoosePhotoEntity;
import com.brinevik.xyb.logic.network.UploadManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.ui.find.bean.JobEntity;
import com.brinevik.xyb.ui.find.bean.JobListModel;
import com.brinevik.xyb.ui.find.recruit.contract.SendIdleContract;
import com.brinevik.xyb.ui.find.recruit.presenter.SendIdlePresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.brinevik.xyb.view.PostPhotoLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布闲置, or edit one when started with "recriut_data" (an EquipmentTransferEntity). Picked
 * photos are uploaded first; then the item is sent. A new item is posted on EventBus (the idle
 * list reloads and offers to share it), an edit posts "刷新".
 */
public class SendIdleActivity extends BaseActivity<SendIdlePresenter> implements SendIdleContract.View {
    /**
     * Marks results coming from the image selector in onActivityResult.
     */
    private static final int IMAGE_REQUEST_CODE = 100;
    /**
     * Freight 1 is 待议, 2 包邮.
     */
    static final List<String> FREIGHTS = Arrays.asList("待议", "包邮");

    private EditText ed_title, ed_desc, ed_price, ed_old_price, ed_phone;
    private TextView txt_freight, txt_type, txt_address;
    private PostPhotoLayout photoLayout;

    /**
     * Stored photos keep their url, while picked ones hold a path until their upload sets the url.
     * The order matches the photo strip, so a strip position indexes this list.
     */
    private final List<ChoosePhotoEntity> photoChooseList = new ArrayList<>();
    /**
     * Idle type name to its id, from the server's type list.
     */
    private final Map<String, String> types = new LinkedHashMap<>();
    /**
     * Empty defaults keep null out of the send. typeId keeps the edited entity's id unless the
     * type text matches the map.
     */
    private String province = "", city = "", county = "", typeId = "";
    private EquipmentTransferEntity editEntity;
    /**
     * Number of callbacks returned, and of failures among them, in the current upload round; both
     * are reset at each send.
     */
    private int uploadCount, failCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_idle);
        createPresenter(new SendIdlePresenter(this));
        HttpUtil.ossInfoRequest();
        setPhotoAdapter(null);
        // Only this extra selects edit mode; editEntity later decides the edit flag and the id
        // passed to the presenter.
        editEntity = (EquipmentTransferEntity) getIntent().getSerializableExtra("recriut_data");
        if (editEntity != null) {
            titleBar.setTitleContent("修改闲置");
            fill(editEntity);
        }
        // Types are fetched in both modes; until they arrive, the type row requests them again
        // instead of opening a picker.
        presenter.getTypeList();
    }

    @Override
    public void initView() {
        ed_title = findViewById(R.id.ed_title);
        ed_desc = findViewById(R.id.ed_desc);
        ed_price = findViewById(R.id.ed_price);
        ed_old_price = findViewById(R.id.ed_old_price);
        ed_phone = findViewById(R.id.ed_phone);
        txt_freight = findViewById(R.id.txt_freight);
        txt_type = findViewById(R.id.txt_type);
        txt_address = findViewById(R.id.txt_address);
        photoLayout = findViewById(R.id.photo_layout);
    }

    @Override
    public void bindEvent() {
        txt_freight.setOnClickListener(this);
        txt_type.setOnClickListener(this);
        txt_address.setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        photoLayout.setListener(new PostPhotoLayout.OnAddPhotoClickListener() {
            @Override
            public void onAddClick() {
                // Caps the selection at nine photos in total: with four already held, up to five
                // more can be picked.
                ImageSelectorUtils.openPhoto(SendIdleActivity.this, IMAGE_REQUEST_CODE, false,
                        9 - photoChooseList.size(), new ArrayList<String>());
            }

            @Override
            public void onDelClick(int position) {
                // Removes the same position from the list, which keeps it aligned with the strip.
                photoChooseList.remove(position);
            }
        });
    }

    private void fill(EquipmentTransferEntity entity) {
        ed_title.setText(entity.getTitle());
        ed_desc.setText(entity.getDesc());
        // Whole prices drop the decimal, so 120.0 shows as "120".
        ed_price.setText(entity.getPrice() == (long) entity.getPrice()
                ? String.valueOf((long) entity.getPrice()) : String.valueOf(entity.getPrice()));
        ed_old_price.setText(entity.getOldPrice());
        // The freight text is set only when it is one of the picker's choices; any other value
        // leaves the row as the layout has it.
        if (FREIGHTS.contains(entity.getFreight())) {
            txt_freight.setText(entity.getFreight());
        }
        typeId = entity.getTypeId() == null ? "" : entity.getTypeId();
        txt_type.setText(entity.getTypeName());
        if (!TextUtils.isEmpty(entity.getProvince())) {
            province = entity.getProvince();
            city = entity.getCity() == null ? "" : entity.getCity();
            county = entity.getCounty() == null ? "" : entity.getCounty();
            txt_address.setText(province + " " + city + " " + county);
        }
        ed_phone.setText(entity.getMobile());
        if (!TextUtils.isEmpty(entity.getPics())) {
            List<ChoosePhotoEntity> photos = new ArrayList<>();
            for (String url : entity.getPics().split(",")) {
                photos.add(photo(null, url));
            }
            setPhotoAdapter(photos);
        }
    }

    private static ChoosePhotoEntity photo(String path, String url) {
        ChoosePhotoEntity photo = new ChoosePhotoEntity();
        photo.setType(0);
        photo.setPath(path);
        photo.setUrl(url);
        // A picked file takes its suffix from the path and a stored one from the url, after the
        // last dot: "/x/y.png" gives "png".
        String name = path != null ? path : url;
        String[] arr = name.split("\\.");
        photo.setPhotoSuffix(arr[arr.length - 1]);
        return photo;
    }

    /**
     * Shows photos (the picked ones after those already held) in the photo layout.
     */
    private void setPhotoAdapter(List<ChoosePhotoEntity> photos) {
        if (photos != null) {
            photoChooseList.addAll(photos);
        }
        // Fits three photos per row in the width left after 110 dp. On a 1080 px screen at 3 px
        // per dp that is (1080 - 300 - 30) / 3 = 250 px.
        int width = (getScreenWidth() - AppUtils.dip2px(this, 100) - AppUtils.dip2px(this, 10)) / 3;
        List<String> shown = new ArrayList<>();
        for (ChoosePhotoEntity photo : photoChooseList) {
            shown.add(TextUtils.isEmpty(photo.getUrl()) ? photo.getPath() : photo.getUrl());
        }
        // The first call, made with null, passes null; every later call passes the whole list,
        // with held photos first.
        photoLayout.addPhoto1(photos == null ? null : shown, width);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, and a selector closed without a result, are ignored.
        if (requestCode != IMAGE_REQUEST_CODE || data == null) {
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra(ImageSelectorUtils.SELECT_RESULT);
        if (paths == null || paths.isEmpty()) {
            return;
        }
        List<ChoosePhotoEntity> photos = new ArrayList<>();
        for (String path : paths) {
            photos.add(photo(path, null));
        }
        setPhotoAdapter(photos);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_freight:
                mDialog.ShowPickerView(this, txt_freight, FREIGHTS, null);
                break;
            case R.id.txt_type:
                if (types.isEmpty()) {
                    presenter.getTypeList();
                    showToast("正在获取分类，请稍后");
                } else {
                    // Picker entries keep the server's order because the map is a LinkedHashMap.
                    mDialog.ShowPickerView(this, txt_type, new ArrayList<>(types.keySet()), null);
                }
                break;
            case R.id.txt_address:
                AreaPicker.pick(this, mDialog, txt_address, new AreaPicker.OnPicked() {
                    @Override
                    public void onPicked(String p, String c, String a) {
                        province = p;
                        city = c;
                        county = a;
                    }
                });
                break;
            case R.id.btn_send:
                uploadImage();
                break;
        }
    }

    /**
     * Uploads the photos that have no address yet, then sends; a failed photo stops the send.
     */
    private void uploadImage() {
        final List<ChoosePhotoEntity> pending = new ArrayList<>();
        for (ChoosePhotoEntity photo : photoChooseList) {
            if (TextUtils.isEmpty(photo.getUrl())) {
                pending.add(photo);
            }
        }
        // With nothing to upload, the post is sent at once and the loading dialog is skipped.
        if (pending.isEmpty()) {
            submitPost();
            return;
        }
        showLoadingDialog();
        uploadCount = 0;
        failCount = 0;
        for (final ChoosePhotoEntity photo : pending) {
            // Each photo gets its own upload, and the callbacks may return in any order. The url
            // is written into the shared entity, so submitPost picks it up.
            new UploadManager().uploadFile(photo.getPath(), photo.getPhotoSuffix(), new UploadManager.UploadCallBack() {
                @Override
                public void onSuccess(String url) {
                    photo.setUrl(url);
                    photo.setUpload(true);
                    uploaded(pending.size());
                }

                @Override
                public void onFailure() {
                    failCount++;
                    // A failure still counts as returned, so the round can end once every upload
                    // has called back.
                    uploaded(pending.size());
                }

                @Override
                public void onProgress(long current, long total) {
                }
            });
        }
    }

    private void uploaded(int total) {
        uploadCount++;
        // Waits for the last callback. With three pending and one failure, the third callback
        // shows the toast and nothing is sent. The two that succeeded keep their urls, so the next
        // press uploads only the failed one.
        if (uploadCount < total) {
            return;
        }
        dismissLoadingDialog();
        if (failCount > 0) {
            showToast("图片上传失败");
        } else {
            submitPost();
        }
    }

    private void submitPost() {
        List<String> urls = new ArrayList<>();
        for (ChoosePhotoEntity photo : photoChooseList) {
            // By this point every photo has a url, so all of them are joined in strip order.
            urls.add(photo.getUrl());
        }
        String typeName = txt_type.getText().toString().trim();
        // A type text found in the map gives its id; otherwise the typeId from the edited entity
        // stays.
        if (types.containsKey(typeName)) {
            typeId = types.get(typeName);
        }
        // Freight is 2 only for the second choice; the first choice or an unpicked row sends 1.
        int freight = "包邮".equals(txt_freight.getText().toString().trim()) ? 2 : 1;
        // A new post sends false and id 0; an edit sends true and the entity's id.
        presenter.send(ed_phone.getText().toString().trim(), city, county, ed_desc.getText().toString().trim(), freight,
                ed_old_price.getText().toString().trim(), TextUtils.join(",", urls), ed_price.getText().toString().trim(),
                province, ed_title.getText().toString().trim(), typeId, editEntity != null,
                editEntity == null ? 0 : editEntity.getId());
    }

    @Override
    public void getTypeSuccess(JobListModel model) {
        // Rebuilt on every answer. A repeated name keeps the later id, and a null model leaves the
        // map empty so the type row requests again.
        types.clear();
        if (model != null && model.getRows() != null) {
            for (JobEntity type : model.getRows()) {
                types.put(type.getTypeName(), String.valueOf(type.getId()));
            }
        }
    }

    @Override
    public void sendSuccess(AddOkEntity entity, String msg) {
        showToast(msg);
        // Only these two messages close the screen; any other success message just shows as a
        // toast.
        if ("发布成功".equals(msg)) {
            EquipmentTransferEntity item = new EquipmentTransferEntity();
            item.setTitle(ed_title.getText().toString().trim());
            item.setShareUrl(entity.getShareUrl());
            // The first photo's url stands for the new item's picture, with type 2, in the event
            // sent to the list.
            if (!photoChooseList.isEmpty()) {
                item.setPics(photoChooseList.get(0).getUrl());
            }
            item.setType(2);
            EventBus.getDefault().post(item);
            finish();
        } else if ("修改成功".equals(msg)) {
            // An edit only asks listeners to reload, using this string as the event.
            EventBus.getDefault().post("刷新");
            finish();
        }
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }
}
