/*
 * Presenter and View for the invoice screen: getData loads an InvoiceBean into onSuccess.
 */
package com.brinevik.xyb.ui.mall.contract;

import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.mall.bean.InvoiceBean;

/**
 * 开发票
 */
public interface OpenInvoiceContract {
    interface View extends BaseView {
        void onSuccess(InvoiceBean entity);

        void onSubmitFailure(String msg);
    }

    interface Presenter {
        void getData();
    }
}
