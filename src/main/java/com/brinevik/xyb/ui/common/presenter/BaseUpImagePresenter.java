/*
 * Walks a photo list one entry at a time, each upload's callback starting the next, so only one
 * upload runs at a time. The callbacks are posted to the main thread, where the entity is updated
 * and the view is told the outcome. Each successful upload stores its address on the entity, so
 * calling again with the same list after a failure resumes at the first photo that has not gone
 * up.
 */
package com.brinevik.xyb.ui.common.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brinevik.xyb.entity.ChoosePhotoEntity;
import com.brinevik.xyb.logic.network.UploadManager;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.common.BaseUpImageActivity;

import java.util.List;

/**
 * Uploads the photos of a BaseUpImageActivity one after another, and hands the addresses, joined
 * by commas, to its onUpSuccess; a photo already uploaded is not sent again.
 */
public class BaseUpImagePresenter<V> extends BaseCommonPresenter<V> {
    /**
     * Upload callbacks may arrive on another thread; posting here keeps entity changes, the
     * recursion and view calls on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaseUpImagePresenter(V view) {
        this.view = view;
    }

    /**
     * @param showLoading whether the loading dialog shows while the photos go up
     */
    public void upImageView(List<ChoosePhotoEntity> photos, boolean showLoading) {
        if (showLoading && view instanceof BaseUpImageActivity) {
            ((BaseUpImageActivity) view).showLoadingDialog();
        }
        upNext(photos, 0, showLoading);
    }

    private void upNext(final List<ChoosePhotoEntity> photos, final int index, final boolean showLoading) {
        // Past the end, every photo's address is joined, including ones uploaded on earlier calls:
        // addresses a and b give "a,b", and an empty list succeeds at once with "".
        if (index >= photos.size()) {
            StringBuilder pics = new StringBuilder();
            for (ChoosePhotoEntity photo : photos) {
                if (pics.length() > 0) {
                    pics.append(",");
                }
                pics.append(photo.getUrl());
            }
            finish(pics.toString(), null, showLoading);
            return;
        }
        final ChoosePhotoEntity photo = photos.get(index);
        // A photo counts as done only if it is flagged uploaded and also has an address.
        if (photo.isUpload() && !TextUtils.isEmpty(photo.getUrl())) {
            upNext(photos, index + 1, showLoading);
            return;
        }
        String path = photo.getPath();
        // The suffix is taken only from a dot after the last slash: "/sd/p.png" gives "png", while
        // "/sd.dir/photo" has none and falls back to "jpg".
        String suffix = path.lastIndexOf('.') > path.lastIndexOf('/') ? path.substring(path.lastIndexOf('.') + 1) : "jpg";
        new UploadManager().uploadFile(path, suffix, new UploadManager.UploadCallBack() {
            @Override
            public void onSuccess(final String url) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        photo.setUrl(url);
                        photo.setUpload(true);
                        upNext(photos, index + 1, showLoading);
                    }
                });
            }

            @Override
            public void onFailure() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failure ends the chain with no address string; photos uploaded before
                        // it keep their addresses for the next try.
                        finish(null, "图片上传失败，请重试", showLoading);
                    }
                });
            }

            @Override
            public void onProgress(long current, long total) {
            }
        });
    }

    private void finish(String pics, String error, boolean showLoading) {
        if (showLoading && view instanceof BaseUpImageActivity) {
            ((BaseUpImageActivity) view).dismissLoadingDialog();
        }
        // A view of any other type gets no result, though the dialog check above ran for it too.
        if (!(view instanceof BaseUpImageActivity)) {
            return;
        }
        if (error == null) {
            ((BaseUpImageActivity) view).upImageSuccess(pics);
        } else {
            ((BaseUpImageActivity) view).upImageFailure(error);
        }
    }
}
