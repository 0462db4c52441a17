/*
 * Shows a garment defect record in one of two modes. When started with a defectId extra, it loads
 * that record from "defect/info" and shows it read-only, with its fields frozen, the recording
 * controls hidden and its audio handed to the player. Otherwise it collects a new record: text
 * fields, a stage picker, photos handled by the base class, and one hold-to-record voice note.
 * Saving runs in this order: confirm dialog, the presenter uploads the photos, onUpSuccess, an
 * optional mp3 upload through UpVoice, then upData posts to "defect/add". The fields mPath and
 * mTime hold the single local recording across these steps.
 */
package com.brinevik.xyb.ui.find.defects;

import android.Manifest;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.brinevik.xyb.R;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.logic.network.UploadManager;
import com.brinevik.xyb.ui.common.BaseUpImageActivity;
import com.brinevik.xyb.ui.common.presenter.BaseUpImagePresenter;
import com.brinevik.xyb.ui.find.bean.OkEntity;
import com.brinevik.xyb.ui.find.defects.bean.DefectsBean;
import com.brinevik.xyb.ui.find.defects.contract.RecordInformationContract;
import com.brinevik.xyb.ui.find.defects.presenter.RecordInformationPresenter;
import com.brinevik.xyb.ui.find.recruit.contract.IExtensionClickListener;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.AudioRecordManager;
import com.brinevik.xyb.util.VoicePlayManger;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.brinevik.xyb.view.MyDialog;

import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.utilities.PermissionCheckUtil;

import java.util.ArrayList;
import java.util.List;

public class RecordInformationActivity extends BaseUpImageActivity<RecordInformationPresenter> implements RecordInformationContract.View, IExtensionClickListener {

    /**
     * Log tag, used only by the save-success log in upData.
     */
    private static final String TAG = "RecordInformationActivi";
    private ScrollView mScrollView;
    private EditText order;
    private EditText name;
    private EditText phone;
    private EditText parts;
    private EditText instructions;
    private TextView record;
    private ImageView play;
    private ImageView del;
    private TextView mSubmit;
    private TextView voiceTime;
    private View mView;
    private RelativeLayout relativeLayout;
    /**
     * Local file path of the recording made on this screen; null or empty when there is none.
     * While it is set, the record button refuses to start another recording.
     */
    private String mPath;
    /**
     * Duration reported by the recorder. It is shown through the seconds string and sent as
     * audioSecond, and it is reset to 0 on delete.
     */
    private int mTime;
    /**
     * Timestamp taken once in initView. It is shown in the header and sent as recordTime, so a
     * saved record carries the time the screen opened, not the time of saving.
     */
    private String currentTime;
    private TextView headText;
    private VoicePlayManger voicePlayManger;
    private TextView link;
    private LinearLayout lin;
    /**
     * Stage labels for the picker, rebuilt on each click of the link row.
     */
    private List<String> list1;
    private TextView txt_palying;
    /**
     * Non-null only after a record has loaded. It makes the submit click do nothing and gives the
     * play button a fallback audio URL.
     */
    private DefectsBean dataBean;
    /**
     * Intent extra key; an empty or missing value opens the screen in create mode.
     */
    public static final String DEFECTID = "defectId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenter(new RecordInformationPresenter(this));
        // This relies on initView having already bound mScrollView during super.onCreate; false
        // lets the scroll view handle touches normally.
        setNoScroll(false);
        voicePlayManger = new VoicePlayManger();
        String defectId = getIntent().getStringExtra(DEFECTID);
        if (!TextUtils.isEmpty(defectId)) {
            // Only a non-empty id triggers the load; the screen stays in create mode until the
            // response arrives.
            getData(defectId);
        }
        //获取oss签名
        HttpUtil.ossInfoRequest();
        // Attached once to the shared MediaPlayer, so every playback started from this screen
        // hides the playing indicator when it ends.
        voicePlayManger.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                txt_palying.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Sends {"defectId": id} to defect/info. A failure goes to onFailure, which shows a toast and
     * closes the loading dialog; a success switches the screen to view mode.
     */
    private void getData(String defectId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("defectId", defectId);
        NewHttpRequestManager.getInstance().sendRequest("defect/info", jsonObject, DefectsBean.class, new HttpResponseCallBack<DefectsBean>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestFailed(String message, String mStatus) {
                onFailure(message);
            }

            @Override
            public void onRequestSuccess(DefectsBean bean) {
                getDataSuccess(bean);
            }
        });
    }

    /**
     * Switches the screen to read-only view mode. Each empty field shows "--" and each text view
     * loses focusability so it can't be edited. The header is rewritten with the record's own
     * recordTime, which replaces the open time set in initView.
     */
    public void getDataSuccess(DefectsBean dataBean) {
        this.dataBean = dataBean;
        titleBar.setTitleContent("详情");
        if (TextUtils.isEmpty(dataBean.getClothesNo())) {
            order.setText("--");
        } else {
            order.setText(dataBean.getClothesNo());
        }
        order.setFocusable(false);
        if (TextUtils.isEmpty(dataBean.getCustomerName())) {
            name.setText("--");
        } else {
            name.setText(dataBean.getCustomerName());
        }
        name.setFocusable(false);
        if (TextUtils.isEmpty(dataBean.getCustomerMobile())) {
            phone.setText("--");
        } else {
            phone.setText(dataBean.getCustomerMobile());
        }
        phone.setFocusable(false);
        if (TextUtils.isEmpty(dataBean.getLink())) {
            link.setText("--");
        } else {
            link.setText(dataBean.getLink());
        }
        lin.setFocusable(false);
        if (TextUtils.isEmpty(dataBean.getDefectPart())) {
            parts.setText("--");
        } else {
            parts.setText(dataBean.getDefectPart());
        }
        parts.setFocusable(false);
        if (TextUtils.isEmpty(dataBean.getDefectDesc())) {
            instructions.setText("--");
        } else {
            instructions.setText(dataBean.getDefectDesc());
        }
        headText.setText(getString(R.string.recording_time, dataBean.getRecordTime()));//记录时间
        instructions.setFocusable(false);
        if (!TextUtils.isEmpty(dataBean.getPics())) {
            // Cell width splits the screen into three columns after a 30 px margin. For example, a
            // 1080 px screen gives (1080 - 30) / 3 = 350 px per cell.
            mGridView.setPostData(dataBean.getPics(), (AppUtils.getDisplayMetrics(this).widthPixels - 30) / 3);
        }
        // setOnClickListener makes a view clickable, so clearing clickability here stops the stage
        // picker from opening on a loaded record.
        lin.setClickable(false);
        mView.setVisibility(View.GONE);
        record.setVisibility(View.GONE);
        del.setVisibility(View.GONE);
        // Without audio the player row stays in its layout state; with audio the row is shown and
        // the URL is handed to the player, and the play button loads and starts it again.
        if (!TextUtils.isEmpty(dataBean.getAudio())) {
            relativeLayout.setVisibility(View.VISIBLE);
            voicePlayManger.playUrl(dataBean.getAudio());
        }
        // The label changes, but onClick acts on submit only while dataBean is null, so in this
        // mode the click falls through.
        mSubmit.setText("发送给顾客");
    }

    /**
     * 语音和图片上传成功后处理
     */
    private void onVoiceSuccess(String url, String upic) {
        // The uploaded object key replaces the local path as the audio value. The form fields are
        // read now, after both uploads have finished, so edits made during uploading are included.
        upData(url, String.valueOf(mTime),
                order.getText().toString(),
                phone.getText().toString(),
                name.getText().toString(),
                instructions.getText().toString(),
                parts.getText().toString(),
                link.getText().toString(),
                upic, currentTime);
    }

    /**
     * Returning true from the touch listener consumes every touch, so the scroll view can't scroll
     * during a recording gesture. Each call replaces the previous listener.
     */
    private void setNoScroll(boolean b) {
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return b;
            }
        });
    }

    /**
     * Uploads the local recording with type "mp3". Both callbacks hop to the UI thread with
     * runOnUiThread because they show toasts and read views. On success, the returned object key
     * and the picture string go on to onVoiceSuccess. Progress is ignored.
     */
    private void UpVoice(String imgPath, final String Uploadphoto) {
        new UploadManager().uploadFile(imgPath, "mp3", new UploadManager.UploadCallBack() {
            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RecordInformationActivity.this.onFailure("录音上传失败");
                    }
                });
            }

            @Override
            public void onSuccess(final String objectKey) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onVoiceSuccess(objectKey, Uploadphoto);
                    }
                });
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {

            }
        });
    }


    @Override
    public void initView() {
        mScrollView = findViewById(R.id.recird_information_scrollview);
        headText = findViewById(R.id.recird_information_text_head);
        order = findViewById(R.id.recird_information_order);
        name = findViewById(R.id.recird_information_name);
        phone = findViewById(R.id.recird_information_phone);
        parts = findViewById(R.id.recird_information_parts);
        instructions = findViewById(R.id.recird_information_instructions);
        record = findViewById(R.id.recird_information_record);
        play = findViewById(R.id.recird_information_play);
        mSubmit = findViewById(R.id.recird_information_submit);
        link = findViewById(R.id.recird_information_text_link);
        relativeLayout = findViewById(R.id.recird_information_relative);
        voiceTime = findViewById(R.id.recird_information_time);
        mView = findViewById(R.id.recird_information_view);
        del = findViewById(R.id.recird_information_del);
        lin = findViewById(R.id.recird_information_link);
        txt_palying = findViewById(R.id.txt_palying);
        // Pattern yyyy-MM-dd HH:mm:ss. This value is reused unchanged by both submit paths.
        currentTime = AppUtils.formatTime("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
        headText.setText(getString(R.string.recording_time, currentTime));


    }

    @Override
    public void bindEvent() {
        // The activity itself is the click listener; onClick dispatches by view id.
        mSubmit.setOnClickListener(this);
        // Because the view is clickable, its own onTouchEvent consumes ACTION_DOWN even though the
        // listener below returns false. This keeps MOVE and UP events arriving, which is what
        // stops the recording.
        record.setClickable(true);
        lin.setOnClickListener(this);
        play.setOnClickListener(this);
        del.setOnClickListener(this);
        record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Permissions are checked on every touch event. When they are missing, a request
                // is made with code 100 and the gesture is dropped.
                String[] REQUEST_RECORD_AUDIO_PERMISSION = {
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                if (!PermissionCheckUtil.checkPermissions(RecordInformationActivity.this, REQUEST_RECORD_AUDIO_PERMISSION)) {
                    PermissionCheckUtil.requestPermissions(RecordInformationActivity.this, REQUEST_RECORD_AUDIO_PERMISSION, 100);
                    return false;
                } else {
                    // Either a path or a non-zero duration counts as an existing recording; the
                    // delete button clears both.
                    if (!TextUtils.isEmpty(mPath) || mTime != 0) {
                        showToast("请先删除已存在的录音");
                        return false;
                    }
                    onVoiceInputToggleTouch(v, event);
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recird_information_submit:
                // Create mode only. Confirming hands photoChooseList to the presenter, and the
                // result comes back through onUpSuccess or onUpFailure.
                if (dataBean == null) {
                    mDialog.showMateriaDialog(null, "请确认输入信息，保存后将无法修改内容", null,
                            0, R.color.c333333, R.color.c009dff, R.color.c009dff,
                            0, "取消", "确认", true, new MyDialog.MateriaCallBack() {
                                @Override
                                public void cancel() {

                                }

                                @Override
                                public void prompt() {

                                }

                                @Override
                                public void ensure(Object txt) {
                                    ((BaseUpImagePresenter) presenter).upImageView(photoChooseList, true);
                                }
                            });
                }
                break;
            case R.id.recird_information_link:
                // Ten fixed stage labels; the picker writes the chosen one straight into the link
                // TextView, which upData later reads.
                list1 = new ArrayList<>();
                list1.add("收衣中");
                list1.add("衣物分拣中");
                list1.add("衣物分拣后未洗涤");
                list1.add("洗涤后未晾晒");
                list1.add("晾晒后未烘干");
                list1.add("烘干后未熨烫");
                list1.add("熨烫后未包装");
                list1.add("包装中");
                list1.add("包装后");
                list1.add("其他环节");
                mDialog.ShowPickerView(this, link, list1, null);
                break;
            case R.id.recird_information_play:
                // Plays the local recording, or the loaded record's audio when there is no mPath.
                String audio = !TextUtils.isEmpty(mPath) ? mPath : dataBean != null ? dataBean.getAudio() : null;
                if (!TextUtils.isEmpty(audio)) {
                    voicePlayManger.playUrl(audio);
                    // The indicator shown here is hidden again by the completion listener set in
                    // onCreate.
                    voicePlayManger.play();
                    txt_palying.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.recird_information_del:
                // Resetting both fields lets the record button accept a new recording. Only the
                // references are cleared; the file itself is left in place.
                mPath = "";
                mTime = 0;
                voicePlayManger.stop();
                relativeLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the defect/add body from the parameters; note that opinion maps to defectDesc and
     * remarks to defectPart. The audio and audioSecond keys are added together, and only when
     * audio is non-empty, so the no-recording path sends neither. Optional text fields are omitted
     * when empty.
     */
    public void upData(String audio, String second, String order, String phone, String name, String opinion,
                       String remarks, String link, String upic, String time) {
        JsonObject object = new JsonObject();
        if (!TextUtils.isEmpty(audio)) {
            object.addProperty("audio", audio);
            object.addProperty("audioSecond", second);
        }
        if (!TextUtils.isEmpty(order)) {
            object.addProperty("clothesNo", order);
        }
        // At least one picture is required: an empty upic shows a toast and sends nothing.
        if (TextUtils.isEmpty(upic)) {
            showToast("请最少上传一张图片");
        } else {
            object.addProperty("pics", upic);
            // recordTime is required; currentTime is set in initView, so this fails only if that
            // did not run.
            if (TextUtils.isEmpty(time)) {
                onFailure("获取信息失败");
                return;
            }
            object.addProperty("recordTime", time);

            if (!TextUtils.isEmpty(phone)) {
                // The phone number is validated only when one was entered; an invalid number
                // aborts the whole save.
                if (AppUtils.phoneIsSuccess(phone)) {
                    object.addProperty("customerMobile", phone);
                } else {
                    onFailure("请输入正确的手机号");
                    return;
                }
            }
            if (!TextUtils.isEmpty(name)) {
                object.addProperty("customerName", name);
            }
            if (!TextUtils.isEmpty(opinion)) {
                object.addProperty("defectDesc", opinion);
            }
            if (!TextUtils.isEmpty(remarks)) {
                object.addProperty("defectPart", remarks);
            }
            if (!TextUtils.isEmpty(link)) {
                object.addProperty("link", link);
            }
            // The post to defect/add counts as saved only when isResult() is non-zero; the
            // activity then returns RESULT_OK to its caller and closes.
            NewHttpRequestManager.getInstance().sendRequest("defect/add", object, OkEntity.class, new HttpResponseCallBack<OkEntity>() {
                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestFailed(String message, String status) {
                    onFailure(message);
                }

                @Override
                public void onRequestSuccess(OkEntity bean) {
                    Log.e(TAG, "onRequestSuccess: ");
                    if (bean.isResult() != 0) {
                        showToast("保存成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        showToast("保存失败");
                    }

                }

            });
        }
    }

    @Override
    public int getPostPhotoLayoutId() {
        // Tells the base class which view holds the photo grid; getDataSuccess fills that grid as
        // mGridView.
        return R.id.recird_information_postphotolayout;
    }


    /**
     * Left empty; in this screen the voice upload result arrives through the UpVoice callback
     * instead.
     */
    @Override
    public void upVoiceSuccess(String objectKey) {

    }


    /**
     * Drives hold-to-record. DOWN stops any playback in the IM audio player, refuses to start
     * unless the audio mode is normal, locks scrolling and starts recording against the root view.
     * MOVE continues the recording, and UP or CANCEL stops it and unlocks scrolling. The success
     * callback stores the path and duration and shows the player row.
     */
    @Override
    public void onVoiceInputToggleTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (AudioPlayManager.getInstance().isPlaying()) {
                //录音前停止语音播放
                AudioPlayManager.getInstance().stopPlay();
            }
            if (!AudioPlayManager.getInstance().isInNormalMode(this)) {
                showToast(getString(R.string.rc_voip_occupying));
                // Returning here skips the scroll lock; the later UP still calls stopRecord and
                // setNoScroll(false).
                return;
            }
            setNoScroll(true);
            AudioRecordManager.getInstance().startRecord(view.getRootView(), new AudioRecordManager.VoiceStare() {
                @Override
                public void mVoiceFailure(String msg) {
                    showToast(msg);
                }

                @Override
                public void mVoiceSuccess(String mPaths, int time) {
                    showToast("录制成功:" + mPaths + "  时长 " + time);
                    mPath = mPaths;
                    mTime = time;
                    voiceTime.setText(getString(R.string.seconds, String.valueOf(mTime)));
                    relativeLayout.setVisibility(View.VISIBLE);
                }
            });

        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            AudioRecordManager.getInstance().continueRecord();

        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            AudioRecordManager.getInstance().stopRecord();
            setNoScroll(false);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player that the completion listener is attached to.
        voicePlayManger.destroy();

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_record_information;
    }

    /**
     * Empty text-watcher callbacks; no field reacts to typing.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Shared by the network, upload and validation failures: it shows the message and closes any
     * loading dialog.
     */
    @Override
    public void onFailure(String msg) {
        showToast(msg);
        mDialog.dismissLoadingDialog();
    }


    @Override
    public void submitSuccess() {

    }

    @Override
    protected void onUpFailure(String msg) {
        // A photo upload failure ends the chain before any voice upload or post.
        dismissLoadingDialog();
        showToast(msg);
        photoChooseList = photoChooseList;
    }

    @Override
    protected void onUpSuccess(String upic) {
        // upic is the picture string produced by the base class. With a local recording the voice
        // is uploaded first and upData runs from its callback; otherwise upData runs at once with
        // null audio, so no audio keys are sent.
        if (!TextUtils.isEmpty(mPath)) {
            UpVoice(mPath, upic);
        } else {
            upData(null, null, order.getText().toString(), phone.getText().toString(), name.getText().toString(),
                    instructions.getText().toString(),
                    parts.getText().toString(), link.getText().toString(), upic, currentTime);
        }

    }

}
