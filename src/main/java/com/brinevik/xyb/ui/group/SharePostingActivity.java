/*
 * Edits and submits a share post on top of PostingActivity, which supplies the presenter, photo
 * layout, photo list and video fields used here. onCreate sets the layout. initData then fills the
 * title, the body and either one video or a photo list from a PostEntity passed as the "data"
 * extra. checkData requires a non-blank title and body, and submitPost sends the title, the body
 * and one media string to the presenter's share request. Pressing back saves the current text and
 * media as a draft before the screen closes.
 */
package com.brinevik.xyb.ui.group;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ChoosePhotoEntity;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.widget.dialog.MyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享贴
 */
public class SharePostingActivity extends PostingActivity {
    private EditText titleEdit;
    private EditText contentEdit;
    private MyDialog dialog;

    /**
     * Builds the tip dialog on first use and reuses it afterwards; its confirm text only dismisses
     * it.
     */
    private void showDialog(){
        if (dialog == null){
            dialog = new MyDialog(this, R.style.Dialog);
            dialog.setContentView(R.layout.share_tip);
            dialog.findViewById(R.id.confirm_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    @Override
    public boolean checkContent() {
        // The result is whatever AppUtils.checkMobile reports for the trimmed body text, so
        // surrounding whitespace is ignored.
        String content = contentEdit.getText().toString().trim();
        if (AppUtils.checkMobile(content)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean checkData() {
        // The title is checked before the body, so with both blank only the title toast shows;
        // text made only of spaces counts as empty after trim.
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            showToast("请输入帖子标题");
            return false;
        }
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            showToast("请输入帖子内容");
            return false;
        }
        return true;
    }

    @Override
    public void hideInput() {
        // Focus is cleared from the title before the keyboard is hidden through the title field's
        // window token.
        titleEdit.clearFocus();
        InputMethodManager imm = (InputMethodManager) titleEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(titleEdit.getApplicationWindowToken(), 0);
    }

    @Override
    public void initData() {
        // Without a "data" extra nothing is prefilled and both fields stay empty.
        entity = (PostEntity) getIntent().getSerializableExtra("data");
        if (entity == null) {
            return;
        }
        titleEdit.setText(entity.getTitle());
        // Moves the cursor to the end of the restored text.
        titleEdit.setSelection(titleEdit.getText().toString().length());
        contentEdit.setText(entity.getContent());
        contentEdit.setSelection(contentEdit.getText().toString().length());
        // Example: "a.jpg,,b.jpg" splits into a.jpg, an empty entry and b.jpg; the empty entry is
        // skipped below, giving two photos. An empty pics string yields one empty entry, so an
        // empty list reaches addPhoto.
        String[] pics = entity.getPics().split(",");
        // Only the first entry is tested, and only the exact suffixes .MP4 and .mp4 count as a
        // video.
        if (pics[0].endsWith(".MP4") || pics[0].endsWith(".mp4")){ //发布的贴子为视频贴时赋值
            videoPath = pics[0];
            photoLayout.addVideo(pics[0]);
        }else {
            List<String> list = new ArrayList<>();
            for (String s : pics) {
                if (!TextUtils.isEmpty(s)) {
                    list.add(s);
                    ChoosePhotoEntity entity = new ChoosePhotoEntity();
                    entity.setPath(s);
                    // Restored paths are marked as not uploaded.
                    entity.setUpload(false);
                    photoChooseList.add(entity);
                }
            }
            photoLayout.addPhoto(list, AppUtils.getPhotoWidth(this, super.getScreenWidth()));
        }
        showInput();
    }

    @Override
    public void initView() {
        super.initView();

        titleEdit = (EditText) findViewById(R.id.title_edit);
        contentEdit = (EditText) findViewById(R.id.content_text);
    }

    @Override
    public void onBackPressed() {
        // The draft media is the video path when one is set, otherwise the photo layout's photos.
        String imgUrl = "";
        if (!TextUtils.isEmpty(videoPath)){
            imgUrl = videoPath;
        }else {
            imgUrl = photoLayout.getPhotos();
        }
        // The draft is saved on every back press, even when both fields are empty, and before the
        // base class handles back.
        presenter.saveDraft(3, titleEdit.getText().toString().trim(),
                contentEdit.getText().toString().trim(), imgUrl, -1L, this);

        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Base handling runs first; only share_tip_text is handled here.
        super.onClick(view);
        if (view.getId() == R.id.share_tip_text){
            showDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_posting);
        // initData reads titleEdit and contentEdit, so it must run after initView has found them.
        super.setPhotoAdapter(null);
        initData();
        // Called here as well, so the keyboard opens even when no post was passed and initData
        // returned early.
        showInput();
        postType = "share_post";
    }

    @Override
    public void showInput() {

        // Focus and keyboard are requested 100 ms later on a Handler for the calling thread, not
        // immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                titleEdit.requestFocus();
                titleEdit.setSelection(titleEdit.getText().toString().trim().length());
                InputMethodManager imm = (InputMethodManager) titleEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(titleEdit, InputMethodManager.SHOW_FORCED);
            }
        }, 100);
    }

    @Override
    public void submitPost() {
        // This local is separate from the inherited videoPath field. It takes videoUrl when one is
        // set, otherwise the photos' URLs.
        String videoPath = "";
        if (!TextUtils.isEmpty(videoUrl)) {
            videoPath = videoUrl;
        }else {
            StringBuilder sbUrl = new StringBuilder();
            // Null entries are skipped and commas go only between URLs, so URLs u1 and u2 give
            // "u1,u2".
            for (ChoosePhotoEntity entity : photoChooseList) {
                if (entity != null) {
                    if (sbUrl.length() > 0) {
                        sbUrl.append(",");
                    }
                    sbUrl.append(entity.getUrl());
                }
            }
            videoPath = sbUrl.toString();
        }
        presenter.shareSubmitPostRequest(titleEdit.getText().toString().trim(), contentEdit.getText().toString().trim(),
                videoPath);
    }
}
