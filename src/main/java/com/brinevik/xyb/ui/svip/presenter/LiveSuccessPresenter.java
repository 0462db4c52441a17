package com.brinevik.xyb.ui.svip.presenter;

import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.svip.contract.LiveSuccessContract;

/**
 * The live booking success page asks nothing of the server.
 */
public class LiveSuccessPresenter extends BaseCommonPresenter<LiveSuccessContract.View> implements LiveSuccessContract.Presenter {

    public LiveSuccessPresenter(LiveSuccessContract.View view) {
        this.view = view;
    }
}
