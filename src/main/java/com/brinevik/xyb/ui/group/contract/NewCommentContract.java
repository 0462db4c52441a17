/*
 * Ties the help-station home screen's presenter to a view with one callback per result. The
 * results cover banners, H5 banners and dialogs, posts, search banners, update info, home index
 * data, red-money and coupon checks, function actions, shop info and app icons. Compared with
 * HelpContract, it adds the H5 banner and function-action callbacks. It also splits icons into
 * top, bottom and full lists, each delivered with an icon URL.
 */
package com.brinevik.xyb.ui.group.contract;

import android.content.Context;
import android.widget.RelativeLayout;

import com.brinevik.xyb.entity.AppIconListBean;
import com.brinevik.xyb.entity.NewHomeInfoBean;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.entity.RedMoneyEntity;
import com.brinevik.xyb.entity.ResultBooleanEntity;
import com.brinevik.xyb.entity.SearchBannerEntity;
import com.brinevik.xyb.entity.UpdateInfoEntity;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.find.electronicbill.bean.ShopListInfoEntity;
import com.brinevik.xyb.ui.group.NewAppList;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

import java.util.List;

/**
 * 互助站首页
 */
public interface NewCommentContract {
    interface View extends BaseView {
        void onBannerSuccess(List<HttpDialogBean> list);

        void requestH5Banner(List<HttpDialogBean> list);

        void onSuccess(PostListEntity listEntity);

        void onPostIsNewSuccess(ResultBooleanEntity booleanEntity);

        void onEditSuccess();

        void onEditFailure(String msg);

        void onFailure(String msg);

        void onNetFailure(String msg);

        void onSearchBannerSuccess(List<SearchBannerEntity> listEntity);

        void getPosstH5(HttpDialogBean bean);

        void getLatestSuccess(UpdateInfoEntity response);

        void getH5Dialog(HttpDialogBean bean);

        void indexSuccess(NewHomeInfoBean bean);

        void requestCheckCoupon(RedMoneyEntity entity);

        void requestRedMoney(RedMoneyEntity entity);

        /**
         * Failures come through four callbacks, and only this one carries an error code along with
         * the message.
         */
        void requestErroe(String errorMessage, String errorCode);

        void getNewPeopleRedDialog(boolean isShowNewPeopleRed, HttpDialogBean bean);

        void requestFunActionList(List<HttpDialogBean> funActionList);

        void OnSuccessShop(ShopListInfoEntity entity);

        void showTopIcon(List<NewAppList> topAppList, String iconUrl);

        void showBottomIcon(List<NewAppList> bottomAppList, String iconUrl);

        void showIcon(List<AppIconListBean> appIconList, String iconUrl);
    }

    interface Presenter {
        void getShopInfo();

        void getselectionList(int pageNo);

        void postListRequest(int pageNo, long tagId, long userId, int isEssence);

        void getLatest();

        void getNewMessage();

        void getDialoge();

        void checkToastRedMoney(boolean check);

        /**
         * Unlike the other requests, this one is handed the two layouts and a Context directly, so
         * the presenter works on those views itself rather than answering through a view callback.
         */
        void showNotice(RelativeLayout rlNotice, RelativeLayout rlReasonable, Context context);
    }
}
