/*
 * Serves the startup screen with two independent requests: one fetches the start advertisement and
 * hands it to the view, the other re-checks the stored session key and, on success, saves the
 * returned login data in the application object. Both use sendRequest_new, and failures of the
 * session check are silent.
 */
package com.brinevik.xyb.ui.find.recruit.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.LoginResultEntity;
import com.brinevik.xyb.entity.StartAdvEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.recruit.contract.SplashContract;

public class SplashPresenter extends BaseCommonPresenter<SplashContract.View> implements SplashContract.Presenter {

    /**
     * Hides the inherited view field; the constructor assigns only this one, and the advertisement
     * callbacks read it.
     */
    private SplashContract.View view;

    public SplashPresenter(SplashContract.View view) {
        this.view = view;
    }

    @Override
    public void getAdvertising() {
        sendRequest_new("xiyitong/startAdv", new JsonObject(), StartAdvEntity.class, new HttpResponseCallBack<StartAdvEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(StartAdvEntity entity) {
                view.getSuccess(entity);
                System.out.println(".....onRequestSuccess....");
            }

            @Override
            public void onRequestFailed(String errorMessage, String errorCode) {
                view.onFail(errorMessage);
                System.out.println(".....onRequestFailed....");
            }
        });
    }

    @Override
    public void getUserInfo() {
        JsonObject object = new JsonObject();
        // Sends whatever session key the application currently holds; a successful reply replaces
        // the saved login info through saveLoginInfo, and the view is not notified either way.
        object.addProperty("sessionKey", XYBApplication.getInstance().getSessionKey());
        sendRequest_new("userInfo/checkSessionKey", object, LoginResultEntity.class, new HttpResponseCallBack<LoginResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(LoginResultEntity entity) {
                XYBApplication.getInstance().saveLoginInfo(entity);
            }

            @Override
            public void onRequestFailed(String errorMessage, String errorCode) {

            }
        });
    }
}
