/*
 * Screen for writing or editing a post with either photos or one video, built on PostingActivity.
 * From that parent it uses entity, photoChooseList, videoPath, videoUrl, photoLayout, presenter
 * and postType. initData fills the editor from a PostEntity passed as the extra "data". checkData
 * and checkContent validate the text, and submitPost joins the media URLs and passes them with the
 * text to presenter.complaintsSubmitPostRequest. XYBApplication.BACK_TYPE is 1 while the screen is
 * in the foreground, and leaving with text or photos entered goes through a confirmation dialog.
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

public class SendCilclePostingActivity extends PostingActivity {

    private EditText contentEdit;

    /**
     * Returns the verdict of AppUtils.checkMobile on the trimmed text.
     */
    @Override
    public boolean checkContent() {
        return AppUtils.checkMobile(contentEdit.getText().toString().trim());
    }

    @Override
    public boolean checkData() {
        // Text made only of whitespace counts as empty and is rejected with a toast.
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            showToast("请输入帖子内容");
            return false;
        }

        return true;
    }

    @Override
    public void hideInput() {
        // Clears focus, then hides the keyboard using the edit field's window token.
        contentEdit.clearFocus();
        InputMethodManager imm = (InputMethodManager) contentEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(contentEdit.getApplicationWindowToken(), 0);
    }

    @Override
    public void initData() {
        // Without a "data" extra there is nothing to prefill and the editor stays empty.
        entity = (PostEntity) getIntent().getSerializableExtra("data");
        if (entity == null) {
            return;
        }
        contentEdit.setText(entity.getContent());
        // Places the cursor after the prefilled text.
        contentEdit.setSelection(contentEdit.getText().toString().length());
        // pics is comma-separated. If the first entry ends in ".mp4" or ".MP4", the post is
        // treated as a video and only that entry is used. Otherwise every nonempty entry becomes a
        // photo, so "a.jpg,,b.jpg" gives two photos. An empty pics string splits into one empty
        // entry, which is skipped, so addPhoto receives an empty list.
        String[] pics = entity.getPics().split(",");
        if(pics[0].endsWith(".MP4")||pics[0].endsWith(".mp4")){
            videoPath = pics[0];
            photoLayout.addVideo(pics[0]);
        } else {
            List<String> data = new ArrayList<>();
            for (String pic : pics) {
                if (!TextUtils.isEmpty(pic)) {
                    data.add(pic);
                    ChoosePhotoEntity chooseEntity = new ChoosePhotoEntity();
                    chooseEntity.setPath(pic);
                    chooseEntity.setUpload(false);
                    photoChooseList.add(chooseEntity);
                }
            }
            photoLayout.addPhoto(data, AppUtils.getPhotoWidth(this, getScreenWidth()));
        }
        showInput();
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitleContent("发布动态");
        contentEdit = (EditText) findViewById(R.id.content_edit);
        titleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for confirmation only when the trimmed text is nonempty or a photo is
                // chosen; otherwise the arrow leaves directly.
                if (!TextUtils.isEmpty(contentEdit.getText().toString().trim()) || photoChooseList.size() != 0) {
                    showDialog_Back();
                } else {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints_posting);
        setPhotoAdapter(null);
        // BACK_TYPE is 1 while this screen is shown; onPause sets it to 0 and onResume sets it
        // back to 1.
        XYBApplication.BACK_TYPE = 1;
        contentEdit.requestFocus();
        showInput();
        // Tags what this screen submits as "complaints_post".
        postType = "complaints_post";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(contentEdit.getText().toString().trim()) || photoChooseList.size() != 0) {
                showDialog_Back();
            } else {
                onBackPressed();
            }
            // For the back key, super.onKeyDown is not called, so the default back handling does
            // not run on top of the dialog or the onBackPressed call above.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the shared flag while the screen is not in the foreground; onResume restores it.
        XYBApplication.BACK_TYPE = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        XYBApplication.BACK_TYPE = 1;
    }

    @Override
    public void showInput() {
        // The focus and keyboard request runs 100 ms later on the calling thread's handler, after
        // the current setup has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                contentEdit.requestFocus();
                contentEdit.setSelection(contentEdit.getText().toString().trim().length());
                InputMethodManager imm = (InputMethodManager) contentEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);
            }
        }, 100);
    }

    @Override
    public void submitPost() {
        // A video URL takes precedence, and photos are used only when videoUrl is empty. The URLs
        // of non-null photos are joined with commas, so "u1" and "u2" give "u1,u2"; with no photos
        // the result is an empty string.
        String urls = "";
        if (!TextUtils.isEmpty(videoUrl)) {
            urls = videoUrl;
        } else {
            StringBuilder photoUrl = new StringBuilder();
            for (ChoosePhotoEntity photo : photoChooseList) {
                if (photo != null) {
                    if (photoUrl.length() > 0) {
                        photoUrl.append(",");
                    }
                    photoUrl.append(photo.getUrl());
                }
            }
            urls = photoUrl.toString();
        }

        // The text is trimmed before it is submitted.
        presenter.complaintsSubmitPostRequest(contentEdit.getText().toString().trim(), urls, true);
    }
}
