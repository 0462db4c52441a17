package com.brinevik.xyb.ui.mall.presenter;

import com.brinevik.xyb.ui.common.presenter.BaseUpImagePresenter;
import com.brinevik.xyb.ui.mall.contract.MallFeedBackContract;

/**
 * Feedback screen presenter: uploads the chosen photos (upImageView); the screen then sends the
 * feedback itself.
 */
public class MallFeedBackPresenter extends BaseUpImagePresenter<MallFeedBackContract.View> {

    public MallFeedBackPresenter(MallFeedBackContract.View view) {
        super(view);
    }
}
