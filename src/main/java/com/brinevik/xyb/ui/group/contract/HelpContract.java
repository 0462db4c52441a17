/*
 * Ties the older help-station home screen's presenter to a view that has one callback per result.
 * The presenter asks for posts, a selection list, shop info, the latest update, new messages,
 * dialogs and a red-money check. Failures arrive through four separate callbacks (onFailure,
 * onNetFailure, onEditFailure and requestErroe), so an implementer has to handle each of them.
 */
package com.brinevik.xyb.ui.group.contract;

import com.brinevik.xyb.entity.AppIconListBean;
import com.brinevik.xyb.entity.HomeAvdBean;
import com.brinevik.xyb.entity.NewHomeInfoBean;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.entity.RedMoneyEntity;
import com.brinevik.xyb.entity.ResultBooleanEntity;
import com.brinevik.xyb.entity.SearchBannerEntity;
import com.brinevik.xyb.entity.UpdateInfoEntity;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.find.electronicbill.bean.ShopListInfoEntity;
import com.brinevik.xyb.ui.mall.bean.AppTypeList;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

import java.util.List;

/**
 * 互助站首页（旧版）
 */
public interface HelpContract {
    interface View extends BaseView {
        void onBannerSuccess(List<HttpDialogBean> list);

        void onSuccess(PostListEntity listEntity);

        void onPostIsNewSuccess(ResultBooleanEntity booleanEntity);

        void onEditSuccess();

        void onEditFailure(String msg);

        void onFailure(String msg);

        void onNetFailure(String msg);

        void onSearchBannerSuccess(List<SearchBannerEntity> list);

        void getPosstH5(HttpDialogBean bean);

        void getLatestSuccess(UpdateInfoEntity response);

        void getH5Dialog(HttpDialogBean bean);

        void indexSuccess(NewHomeInfoBean info);

        void requestCheckCoupon(RedMoneyEntity entity);

        void requestRedMoney(RedMoneyEntity entity);

        /**
         * Unlike the other failure callbacks, this one also gets an error code, so the view can
         * branch on the code rather than only show the message.
         */
        void requestErroe(String message, String code);

        void getNewPeopleRedDialog(boolean isShowNewPeopleRed, HttpDialogBean bean);

        void OnSuccessShop(ShopListInfoEntity entity);

        void getMallTypeSuccess(List<AppTypeList> list);

        void getH5Success(HomeAvdBean bean);

        void showIcon(List<AppIconListBean> info);
    }

    interface Presenter {
        void checkToastRedMoney(boolean check);

        void getDialoge();

        void getLatest();

        void getNewMessage();

        void getShopInfo();

        void getselectionList(int pageNo);

        void postListRequest(int pageNo, long tagId, long userId, int isEssence);
    }
}
