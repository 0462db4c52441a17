/*
 * Abstract base for screens that post photos. onCreate sets the subclass layout, finds its
 * PostPhotoLayout, caps it at mMaxSize and sizes its cells from the screen width. The grid's add
 * button opens the image picker for the slots still free; the picked paths return in
 * onActivityResult and are appended both to photoChooseList and to the grid. The grid's delete
 * button removes the entry at the same position, so the list and the grid must keep the same
 * order. Upload results arrive through upImageSuccess and upImageFailure, which hand them to the
 * subclass hooks.
 */
package com.brinevik.xyb.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinevik.xyb.entity.ChoosePhotoEntity;
import com.brinevik.xyb.ui.common.presenter.BaseUpImagePresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.PostPhotoLayout;
import com.donkingliang.imageselector.utils.ImageSelectorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the forms that send photos: it sets the layout, lets the user pick photos into the
 * layout's PostPhotoLayout (getPostPhotoLayoutId) and keeps them in photoChooseList. The
 * presenter's upImageView uploads them; the result comes to onUpSuccess (the addresses joined by
 * commas) or onUpFailure.
 */
public abstract class BaseUpImageActivity<T extends BaseUpImagePresenter> extends BaseActivity<T> {
    /**
     * Marks the picker's result in onActivityResult; results with any other request code are
     * ignored.
     */
    private static final int IMAGE_REQUEST_CODE = 1001;

    /**
     * Chosen photos in the order they were picked; an index here matches the grid position that
     * onDelClick receives.
     */
    public List<ChoosePhotoEntity> photoChooseList = new ArrayList<>();
    public PostPhotoLayout mGridView;
    public T presenter_new;
    /**
     * The cap on the total count of photos, 9 unless setmMaxSize changes it.
     */
    private int mMaxSize = 9;

    public abstract int getLayoutId();

    public abstract int getPostPhotoLayoutId();

    protected abstract void onUpSuccess(String pics);

    protected abstract void onUpFailure(String message);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mGridView = findViewById(getPostPhotoLayoutId());
        // The cap is given to the grid before the first addPhoto call.
        mGridView.setMaxSize(mMaxSize);
        mGridView.setListener(new PostPhotoLayout.OnAddPhotoClickListener() {
            @Override
            public void onAddClick() {
                // The count passed is the number of slots still free: with a cap of 9 and 4 photos
                // chosen, the picker allows 5 more.
                ImageSelectorUtils.openPhoto(BaseUpImageActivity.this, IMAGE_REQUEST_CODE, false,
                        mMaxSize - photoChooseList.size(), new ArrayList<String>());
            }

            @Override
            public void onDelClick(int position) {
                // Removes the entry at the grid's position, so the entries after it shift down by
                // one.
                photoChooseList.remove(position);
            }
        });
        // The cell width comes from the screen width through AppUtils.getPhotoWidth, the same
        // width onActivityResult passes for later photos.
        mGridView.addPhoto(null, AppUtils.getPhotoWidth(this, getScreenWidth()));
    }

    /**
     * Needs mGridView, so it may only be called once onCreate has run.
     */
    public void setmMaxSize(int maxSize) {
        mMaxSize = maxSize;
        mGridView.setMaxSize(maxSize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a result without data, such as a cancelled pick, return without
        // changing anything.
        if (requestCode != IMAGE_REQUEST_CODE || data == null) {
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra(ImageSelectorUtils.SELECT_RESULT);
        if (paths == null || paths.isEmpty()) {
            return;
        }
        // Each path becomes one ChoosePhotoEntity, appended in the picker's order; the whole batch
        // then goes to the grid, so the list and the grid grow together.
        for (String path : paths) {
            ChoosePhotoEntity entity = new ChoosePhotoEntity();
            entity.setPath(path);
            photoChooseList.add(entity);
        }
        mGridView.addPhoto(paths, AppUtils.getPhotoWidth(this, getScreenWidth()));
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClick(View v) {
    }

    /** The upload of every photo has ended well. */
    public void upImageSuccess(String pics) {
        // Hands the uploaded addresses to the subclass hook unchanged.
        onUpSuccess(pics);
    }

    /** A photo could not be uploaded. */
    public void upImageFailure(String message) {
        // Hands the failure message to the subclass hook unchanged.
        onUpFailure(message);
    }
}
