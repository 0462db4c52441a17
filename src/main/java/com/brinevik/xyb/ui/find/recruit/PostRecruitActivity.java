/*
 * Fills a recruitment form whose values mostly live in fields inherited from IRecruitActivity.
 * Each picker writes its choice into a TextView, and submitPost reads those views back into the
 * inherited fields before posting. The job list is loaded from the server into jobNames and the
 * shared OptionUtil.map_Job. Editing first copies the saved recruitment into both the views and
 * the fields. The description comes back as a String event, so a flag decides which String events
 * count.
 */
package com.brinevik.xyb.ui.find.recruit;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ChoosePhotoEntity;
import com.brinevik.xyb.entity.OptionModel;
import com.brinevik.xyb.ui.find.bean.JobEntity;
import com.brinevik.xyb.ui.find.bean.JobListModel;
import com.brinevik.xyb.ui.find.bean.RecruitEntity;
import com.brinevik.xyb.util.OptionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布招聘, or edit one when started with "recriut_data" (a RecruitEntity). The job is picked
 * from the server's job list, the place from the region list, the other terms from fixed lists;
 * the description is written in JobDiscribleActivity, which answers with its HTML as a String
 * event. The base class uploads the photos and then calls submitPost.
 */
public class PostRecruitActivity extends IRecruitActivity {
    /**
     * The label picked from each list is both shown and submitted as is.
     */
    static final List<String> SCHOOLS = Arrays.asList("不限", "初中", "高中", "中专", "大专", "本科及以上");
    static final List<String> NATURES = Arrays.asList("个体门店", "连锁门店", "加盟门店", "洗衣工厂", "其他");
    static final List<String> SIZES = Arrays.asList("1-5人", "5-10人", "10-20人", "20人以上");
    /**
     * An array, because the multi-choice dialog takes one; its indexes line up with the checked
     * array in pickWelfare.
     */
    static final String[] WELFARES = {"包吃", "包住", "五险一金", "带薪休假", "节日福利", "技能培训", "全勤奖"};

    private TextView txt_job, txt_salary, txt_year, txt_school, txt_address, txt_welfare, txt_nature, txt_size, txt_desc;
    private EditText ed_phone;
    /**
     * Empty until JobListSuccess runs, and onClick treats that as "not loaded yet".
     */
    private final List<String> jobNames = new ArrayList<>();
    /**
     * The chosen benefits; after the dialog they follow WELFARES order.
     */
    private final List<String> welfare = new ArrayList<>();
    /**
     * Set while the description screen is open: only then is a String event its text.
     */
    private boolean waitingDesc = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so that onDescription receives the description; onDestroy unregisters.
        EventBus.getDefault().register(this);
        txt_job = findViewById(R.id.txt_job);
        txt_salary = findViewById(R.id.txt_salary);
        txt_year = findViewById(R.id.txt_year);
        txt_school = findViewById(R.id.txt_school);
        txt_address = findViewById(R.id.txt_address);
        txt_welfare = findViewById(R.id.txt_welfare);
        txt_nature = findViewById(R.id.txt_nature);
        txt_size = findViewById(R.id.txt_size);
        txt_desc = findViewById(R.id.txt_desc);
        ed_phone = findViewById(R.id.ed_phone);
        for (TextView view : new TextView[]{txt_job, txt_salary, txt_year, txt_school, txt_address, txt_welfare, txt_nature, txt_size, txt_desc}) {
            view.setOnClickListener(this);
        }
        // An empty photo list is set first; fill replaces it with the saved pictures when editing.
        setPhotoAdapter(null);
        recruitEntity = (RecruitEntity) getIntent().getSerializableExtra("recriut_data");
        if (recruitEntity != null) {
            postType = "edit";
            titleBar.setTitleContent("修改招聘");
            fill(recruitEntity);
        } else {
            postType = "add";
        }
        // Requested in both modes; the answer fills the job picker through JobListSuccess.
        presenter.getJobList();
    }

    /**
     * Shows the recruitment being edited.
     */
    private void fill(RecruitEntity entity) {
        // Only editing sets recruitId here.
        recruitId = String.valueOf(entity.getId());
        if (!TextUtils.isEmpty(entity.getJobName())) {
            // jobId holds the job's name, as it does when submitPost reads it from txt_job.
            jobId = entity.getJobName();
            txt_job.setText(jobId);
        }
        salary = nullToEmpty(entity.getSalary());
        txt_salary.setText(salary);
        jobYear = nullToEmpty(entity.getJobYear());
        txt_year.setText(jobYear);
        schoolLevel = nullToEmpty(entity.getSchoolLevel());
        txt_school.setText(schoolLevel);
        // City and county are taken only together with a province, and the address is joined the
        // way AreaPicker shows it.
        if (!TextUtils.isEmpty(entity.getProvince())) {
            province = entity.getProvince();
            city = nullToEmpty(entity.getCity());
            county = nullToEmpty(entity.getCounty());
            adress = province + " " + city + " " + county;
            txt_address.setText(adress);
        }
        if (!TextUtils.isEmpty(entity.getWelfare())) {
            // "包吃,包住" becomes ["包吃", "包住"], so pickWelfare opens with those two checked.
            welfare.addAll(Arrays.asList(entity.getWelfare().split(",")));
            txt_welfare.setText(entity.getWelfare());
        }
        if (!TextUtils.isEmpty(entity.getNature())) {
            nature = entity.getNature();
            txt_nature.setText(nature);
        }
        if (!TextUtils.isEmpty(entity.getSize())) {
            size = entity.getSize();
            txt_size.setText(size);
        }
        if (!TextUtils.isEmpty(entity.getDesc())) {
            desc = entity.getDesc();
            // desc keeps the HTML for submitting; the view shows only its plain text.
            txt_desc.setText(Html.fromHtml(desc).toString().trim());
        }
        ed_phone.setText(entity.getMobile());
        if (!TextUtils.isEmpty(entity.getPics())) {
            List<ChoosePhotoEntity> photos = new ArrayList<>();
            // The pics text is split on commas into URLs; the suffix is what follows the last dot,
            // so ".../a.jpg" gives "jpg", and a URL without a dot gives the whole URL.
            for (String url : entity.getPics().split(",")) {
                ChoosePhotoEntity photo = new ChoosePhotoEntity();
                photo.setType(0);
                photo.setUrl(url);
                String[] arr = url.split("\\.");
                photo.setPhotoSuffix(arr[arr.length - 1]);
                photos.add(photo);
            }
            setPhotoAdapter(photos);
        }
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    private static List<String> names(List<OptionModel> options, boolean skipFirst) {
        List<String> names = new ArrayList<>();
        // With skipFirst the first option is left out: options [A, B, C] give [B, C]; job years
        // use this.
        for (int i = skipFirst ? 1 : 0; i < options.size(); i++) {
            names.add(options.get(i).getName());
        }
        return names;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_job:
                // If the job list has not arrived, it is asked for again and the picker is not
                // shown.
                if (jobNames.isEmpty()) {
                    presenter.getJobList();
                    showToast("正在获取岗位，请稍后");
                } else {
                    mDialog.ShowPickerView(this, txt_job, jobNames, null);
                }
                break;
            case R.id.txt_salary:
                mDialog.ShowPickerView(this, txt_salary, names(OptionUtil.getMoneys(), false), null);
                break;
            case R.id.txt_year:
                mDialog.ShowPickerView(this, txt_year, names(OptionUtil.getJobYears(), true), null);
                break;
            case R.id.txt_school:
                mDialog.ShowPickerView(this, txt_school, SCHOOLS, null);
                break;
            case R.id.txt_nature:
                mDialog.ShowPickerView(this, txt_nature, NATURES, null);
                break;
            case R.id.txt_size:
                mDialog.ShowPickerView(this, txt_size, SIZES, null);
                break;
            case R.id.txt_address:
                // AreaPicker writes the address into txt_address before calling back, so adress is
                // read back from that text.
                AreaPicker.pick(this, mDialog, txt_address, new AreaPicker.OnPicked() {
                    @Override
                    public void onPicked(String p, String c, String a) {
                        province = p;
                        city = c;
                        county = a;
                        adress = txt_address.getText().toString();
                    }
                });
                break;
            case R.id.txt_welfare:
                pickWelfare();
                break;
            case R.id.txt_desc:
                // The flag is set before the description screen opens, so its reply is accepted.
                waitingDesc = true;
                startActivity(new Intent(this, JobDiscribleActivity.class));
                break;
        }
    }

    private void pickWelfare() {
        // checked is rebuilt from welfare each time; the dialog changes only checked, so Cancel
        // leaves welfare as it was.
        final boolean[] checked = new boolean[WELFARES.length];
        for (int i = 0; i < WELFARES.length; i++) {
            checked[i] = welfare.contains(WELFARES[i]);
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.recruit_welfare)
                .setMultiChoiceItems(WELFARES, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(R.string.bill_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list is rebuilt in WELFARES order: ticking 全勤奖 and then 包吃 still
                        // gives "包吃,全勤奖".
                        welfare.clear();
                        for (int i = 0; i < WELFARES.length; i++) {
                            if (checked[i]) {
                                welfare.add(WELFARES[i]);
                            }
                        }
                        txt_welfare.setText(TextUtils.join(",", welfare));
                    }
                })
                .setNegativeButton(R.string.bill_take_cancel, null)
                .show();
    }

    /**
     * The description written in JobDiscribleActivity, as HTML.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDescription(String html) {
        // Other String events on the bus, such as CollectClothesActivity's "刷新收衣列表", are ignored
        // here.
        if (!waitingDesc) {
            return;
        }
        // Cleared at once, so only the first String after opening the description screen is taken.
        waitingDesc = false;
        desc = html == null ? "" : html.trim();
        // An empty description shows the hint text in place of the HTML.
        txt_desc.setText(TextUtils.isEmpty(desc) ? getString(R.string.recruit_desc_hint) : Html.fromHtml(desc).toString().trim());
    }

    @Override
    public void JobListSuccess(JobListModel model) {
        // map_Job is a shared static map of job name to id; it is cleared and refilled in the same
        // order as jobNames.
        OptionUtil.map_Job.clear();
        jobNames.clear();
        if (model != null && model.getRows() != null) {
            for (JobEntity job : model.getRows()) {
                OptionUtil.map_Job.put(job.getJobName(), job.getId() + "");
                jobNames.add(job.getJobName());
            }
        }
    }

    /**
     * Runs once every photo has an address (or the video has one).
     */
    @Override
    public void submitPost() {
        // A video takes precedence: pics is then the video URL alone, and the photos are not sent.
        if (!TextUtils.isEmpty(videoUrl)) {
            pics = videoUrl;
        } else {
            List<String> urls = new ArrayList<>();
            for (ChoosePhotoEntity photo : photoChooseList) {
                // Photos that are null or have no URL are left out of the comma-joined list.
                if (photo != null && !TextUtils.isEmpty(photo.getUrl())) {
                    urls.add(photo.getUrl());
                }
            }
            pics = TextUtils.join(",", urls);
        }
        // The pickers write only into the views, so the fields are re-read here before posting.
        jobId = txt_job.getText().toString().trim();
        salary = txt_salary.getText().toString().trim();
        jobYear = txt_year.getText().toString().trim();
        schoolLevel = txt_school.getText().toString().trim();
        // An empty description is sent as the hint text.
        String descText = TextUtils.isEmpty(desc) ? getString(R.string.recruit_desc_hint) : desc;
        // The welfare list is copied, so later picks do not change what the presenter received.
        presenter.postRecruit(ed_phone.getText().toString().trim(), recruitId, txt_address.getText().toString().trim(),
                city, county, descText, jobId, jobYear, txt_nature.getText().toString().trim(), pics, province,
                salary, schoolLevel, txt_size.getText().toString().trim(), new ArrayList<>(welfare));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
