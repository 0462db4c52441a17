package com.brinevik.xyb.ui.common;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.tencent.tauth.Tencent;
import com.brinevik.xyb.db.DBManager;
import com.brinevik.xyb.entity.LoginResultEntity;
import com.brinevik.xyb.entity.ToLoginEntity;
import com.brinevik.xyb.entity.TokenEnData;
import com.brinevik.xyb.logic.network.NewHttpResponseEntity;
import com.brinevik.xyb.ui.find.electronicbill.bean.ShopListInfoEntity;
import com.brinevik.xyb.ui.login.fakeserver.FakeServer;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.GsonUtils;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.util.utils.HttpUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the logged-in user (kept in the "xyb" preferences under "user_data"),
 * the API token, and the list of open activities.
 */
public class XYBApplication extends Application {
    private static XYBApplication instance;
    /** 1 when a posting screen was left by its back button, 0 otherwise. */
    public static int BACK_TYPE = 0;
    public static List<Activity> mActivitys = new ArrayList<>();

    public NewHttpResponseEntity<TokenEnData> tokenEntity;
    private LoginResultEntity loginInfo;
    private ShopListInfoEntity.ShopInfoEntity shopInfoEntity;
    private boolean firstStart;
    /** 1 = QQ login, 0 = QQ share. */
    private int qqType;
    /** 0 share, 1 login, 2 H5 share, 3 post-success share, 8 withdraw bind. */
    private int wxType;

    public static XYBApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DBManager.init(this);
        // The QQ SDK keeps the application context (Global.getContext), which screens use from the start.
        Tencent.createInstance("YOUR_QQ_APP_ID", this);
        if (getApplicationInfo().packageName.equals(AppUtils.getCurProcessName(this))) {
            RongIM.init(this);
        }
        String saved = SharedPreferenceUtils.getString(SharedPreferenceUtils.SharedPreferenceConstant.KEY_USER_DATA, this);
        if (!TextUtils.isEmpty(saved)) {
            loginInfo = GsonUtils.gosnUtils().getGson().fromJson(saved, LoginResultEntity.class);
            connectIm();
        }
        HttpUtil.postGetToken();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The server has ended the saved login: forget it and open the login screen, once; a guest,
     * or the answers that follow, open nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toLogin(ToLoginEntity entity) {
        if (loginInfo == null) {
            return;
        }
        saveLoginInfo(null);
        AppUtils.toNotLogin(this);
    }

    public NewHttpResponseEntity<TokenEnData> getTokenEntity() {
        return tokenEntity;
    }

    /**
     * Keeps the user that logged in, or forgets the user when given null. A login's auth becomes
     * the token for the requests that follow.
     */
    public void saveLoginInfo(LoginResultEntity entity) {
        loginInfo = entity;
        SharedPreferenceUtils.putString(SharedPreferenceUtils.SharedPreferenceConstant.KEY_USER_DATA,
                entity == null ? "" : GsonUtils.gosnUtils().getGson().toJson(entity), this);
        if (entity != null && entity.getAuth() != null && !TextUtils.isEmpty(entity.getAuth().getRandomKey())) {
            if (tokenEntity == null) {
                tokenEntity = new NewHttpResponseEntity<>();
            }
            tokenEntity.setData(entity.getAuth());
        }
        if (entity != null) {
            connectIm();
        }
    }

    /**
     * Connects the IM (main process) for the logged-in user, with a token the IM server gives for
     * the user's id, name and avatar, as BaseNewActivity.getToken_ok does for its screens.
     */
    private void connectIm() {
        if (!getApplicationInfo().packageName.equals(AppUtils.getCurProcessName(this))) {
            return;
        }
        FakeServer.getToken(getUserId_2() + "", getUserName(), getAvatar(), new HttpUtil.OnResponse() {
            @Override
            public void onResponse(int code, String result) {
                if (code != 200) {
                    return;
                }
                try {
                    RongIM.connect(new JSONObject(result).optString("token"), new RongIMClient.ConnectCallback() {
                        @Override
                        public void onTokenIncorrect() {
                            System.out.println(".....IM token incorrect.....");
                        }

                        @Override
                        public void onSuccess(String userId) {
                            System.out.println(".....IM connected " + userId);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                            System.out.println(".....IM connect failed " + e);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public LoginResultEntity getLoginInfo() {
        return loginInfo;
    }

    public LoginResultEntity getUserLoginInfo() {
        return getLoginInfo();
    }

    /** The user's id, 0 for a guest. */
    public long getUserId_2() {
        return loginInfo == null ? 0 : loginInfo.getUserId();
    }

    public String getUserName() {
        return loginInfo == null ? "" : loginInfo.getNickName();
    }

    public String getAvatar() {
        return loginInfo == null ? "" : loginInfo.getAvatar();
    }

    /** Empty when nobody is logged in. */
    public String getSessionKey() {
        return loginInfo == null || loginInfo.getSessionKey() == null ? "" : loginInfo.getSessionKey();
    }

    public int getIsVip() {
        return loginInfo == null ? 0 : loginInfo.getIsVip();
    }

    public boolean isTeacher() {
        return SharedPreferenceUtils.getInt(SharedPreferenceUtils.SharedPreferenceConstant.KEY_IS_Teacher, this) == 1;
    }

    public ShopListInfoEntity.ShopInfoEntity getShopInfoEntity() {
        return shopInfoEntity;
    }

    public void setShopInfoEntity(ShopListInfoEntity.ShopInfoEntity shopInfoEntity) {
        this.shopInfoEntity = shopInfoEntity;
    }

    public long getShopId() {
        return shopInfoEntity == null ? 0 : shopInfoEntity.getShopId();
    }

    public void setFirstStart(boolean firstStart) {
        this.firstStart = firstStart;
    }

    public void setQqType(int qqType) {
        this.qqType = qqType;
    }

    public void setWxType(int wxType) {
        this.wxType = wxType;
    }

    public int getWxType() {
        return wxType;
    }
}
