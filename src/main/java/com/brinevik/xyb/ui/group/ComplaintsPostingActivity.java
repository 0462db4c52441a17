/*
 * Screen for writing a complaint post, built on the photo, video, entity and presenter fields that
 * PostingActivity provides. onCreate sets the layout, calls setPhotoAdapter and initData, and
 * opens the keyboard. initData can prefill the text and media from a PostEntity passed as the
 * "data" intent extra. The hardware back key and the title-bar back button both leave at once when
 * nothing has been entered, and otherwise show a confirmation dialog. submitPost sends the trimmed
 * text and a media string to the presenter.
 */
package com.brinevik.xyb.ui.group;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ChoosePhotoEntity;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉发帖界面
 */
public class ComplaintsPostingActivity extends PostingActivity {

    private EditText contentEdit;

    @Override
    public boolean checkContent() {
        return AppUtils.checkMobile(contentEdit.getText().toString().trim());
    }

    @Override
    public boolean checkData() {
        // Trimming first means text made only of whitespace counts as empty, so such a post is
        // rejected with a toast.
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            showToast("请输入帖子内容");
            return false;
        }
        return true;
    }

    @Override
    public void hideInput() {
        contentEdit.clearFocus();
        InputMethodManager imm = (InputMethodManager) contentEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(contentEdit.getApplicationWindowToken(), 0);
    }

    @Override
    public void initData() {
        entity = (PostEntity) getIntent().getSerializableExtra("data");
        if (entity == null) return;
        contentEdit.setText(entity.getContent());
        contentEdit.setSelection(contentEdit.getText().toString().length());
        // The stored pictures are one comma-separated string, so "a.jpg,b.jpg" becomes two
        // entries. Only the first entry decides whether the media is a video, and the extension
        // check accepts ".mp4" or ".MP4" only.
        String[] urls = entity.getPics().split(",");
        if (!urls[0].endsWith(".MP4") && !urls[0].endsWith(".mp4")) {
            List<String> pics = new ArrayList<>();
            for (String url : urls) {
                // Empty pieces are skipped, for example the one left by a trailing comma in
                // "a.jpg,".
                if (!TextUtils.isEmpty(url)) {
                    pics.add(url);
                    ChoosePhotoEntity choosePhotoEntity = new ChoosePhotoEntity();
                    choosePhotoEntity.setPath(url);
                    // Prefilled media are existing URLs, so each one is added with its upload flag
                    // set to false.
                    choosePhotoEntity.setUpload(false);
                    photoChooseList.add(choosePhotoEntity);
                }
            }
            photoLayout.addPhoto(pics, AppUtils.getPhotoWidth(this, getScreenWidth()));
        } else {
            videoPath = urls[0];
            photoLayout.addVideo(urls[0]);
        }
        showInput();
    }

    @Override
    public void initView() {
        super.initView();
        contentEdit = (EditText) findViewById(R.id.content_edit);
        titleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving directly needs both an empty trimmed text and an empty photo list;
                // anything else asks for confirmation first.
                if (TextUtils.isEmpty(contentEdit.getText().toString().trim()) &&
                        photoChooseList.size() == 0) {
                    onBackPressed();
                } else {
                    showDialog_Back();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints_posting);
        setPhotoAdapter(null);
        initData();
        // The flag is 1 while this screen is in the foreground and is set back to 0 in onPause.
        XYBApplication.BACK_TYPE = 1;
        contentEdit.requestFocus();
        showInput();
        postType = "complaints_post";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TextUtils.isEmpty(contentEdit.getText().toString().trim()) &&
                    photoChooseList.size() == 0) {
                onBackPressed();
            } else {
                showDialog_Back();
            }
            // The back key is fully handled here, so super.onKeyDown is not called for it.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XYBApplication.BACK_TYPE = 0;
    }

    @Override
    public void showInput() {
        Handler handler = new Handler();
        // Focus and keyboard are requested 100 ms later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                contentEdit.requestFocus();
                // The cursor goes to the length of the trimmed text, so with "abc  " it lands at
                // position 3, before the trailing spaces.
                contentEdit.setSelection(contentEdit.getText().toString().trim().length());
                InputMethodManager imm = (InputMethodManager) contentEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);
            }
        }, 100);
    }

    @Override
    public void submitPost() {
        String image;
        // A non-empty videoUrl takes precedence, and the chosen photos are ignored.
        if (!TextUtils.isEmpty(videoUrl)) {
            image = videoUrl;
        } else {
            StringBuilder sb = new StringBuilder();
            for (ChoosePhotoEntity entity : photoChooseList) {
                if (entity != null) {
                    // A comma goes only before the second and later URLs, so two photos give
                    // "url1,url2". Null entries are skipped without leaving an empty slot.
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(entity.getUrl());
                }
            }
            image = sb.toString();
        }
        presenter.complaintsSubmitPostRequest(contentEdit.getText().toString().trim(), image);
    }
}
