package com.brinevik.xyb.ui.find.material.presenter;

import com.brinevik.xyb.ui.common.presenter.BaseUpImagePresenter;
import com.brinevik.xyb.ui.find.material.contract.UpMaterialContract;

/**
 * Uploads the photos of a new material (upImageView); the screen then sends the material.
 */
public class UpMaterialPresenter extends BaseUpImagePresenter<UpMaterialContract.View> {

    public UpMaterialPresenter(UpMaterialContract.View view) {
        super(view);
    }
}
