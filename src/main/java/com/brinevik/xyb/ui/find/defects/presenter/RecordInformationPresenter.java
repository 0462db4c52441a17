package com.brinevik.xyb.ui.find.defects.presenter;

import com.brinevik.xyb.ui.common.presenter.BaseUpImagePresenter;
import com.brinevik.xyb.ui.find.defects.contract.RecordInformationContract;

/**
 * Uploads the photos of a new defect record (upImageView); the screen then sends the voice note
 * and the record itself.
 */
public class RecordInformationPresenter extends BaseUpImagePresenter<RecordInformationContract.View> {

    public RecordInformationPresenter(RecordInformationContract.View view) {
        super(view);
    }
}
