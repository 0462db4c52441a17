/*
 * Receives WeChat open SDK callbacks and finishes straight away, so all later work runs in static
 * methods that need no live activity. A successful sign-in starts a chain of asynchronous steps:
 * sns swaps the code for a token, the app-wide wxType picks the next step, and userInfo and login
 * carry a log-in through to an EventBus post. Each network answer is brought back to the main
 * thread before it is used.
 */
package com.brinevik.xyb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brinevik.xyb.entity.LoginResultEntity;
import com.brinevik.xyb.entity.ShareSuccessEntity;
import com.brinevik.xyb.entity.WxIdEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.util.utils.HttpUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * WeChat's entry activity (the class the WeChat open SDK hands WeChat's answers to); it closes at
 * once. A share's answer shows as SNSShareUtil's QQ answers do, a success posting
 * ShareSuccessEntity. A sign-in answer carries a code that WeChat's sign-in server exchanges for
 * the user's openId; XYBApplication's wxType tells what it was asked for: 1 the log-in (nick name
 * and avatar fetched too, then xiyitong/login as the QQ path does, the filled LoginResultEntity
 * posted for LoginActivity), 8 the withdrawal authorisation (a WxIdEntity posted for
 * WithdrawalActivity).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /** WeChat's sign-in server. */
    public static final String SNS_API = "https://api.weixin.qq.com/sns/";
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    /**
     * A single OkHttp client serves every sns call, so its connection pool and threads are reused
     * across the chained requests.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Gets a sign-in server answer that parsed as JSON and has no errcode; sns calls it only on
     * the main thread.
     */
    private interface Answer {
        void onAnswer(JSONObject json);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest intent when the activity is reused.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // handleIntent passes the request or answer carried by the intent to onReq or onResp of
        // this activity.
        WXAPIFactory.createWXAPI(this, APP_ID, false).handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Share answers: every error code other than user cancel shows the failure toast, and only
        // success posts an event.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                toast("分享成功");
                EventBus.getDefault().post(new ShareSuccessEntity(true));
            } else {
                toast(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "取消分享" : "分享失败");
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // wxType is read once, when the answer arrives, and captured, so the later callbacks
            // use that value even if the application's field changes meanwhile.
            final int wxType = XYBApplication.getInstance().getWxType();
            // Trace for a log-in: the code goes to oauth2/access_token, whose openid and
            // access_token go to userinfo, whose nickname and headimgurl go with the openid to
            // login. Only a SENDAUTH answer with ERR_OK gets here; other sign-in answers are
            // dropped without a toast.
            sns("oauth2/access_token", new Answer() {
                @Override
                public void onAnswer(JSONObject token) {
                    String openId = token.optString("openid");
                    // A wxType other than 8 or 1 ends the chain with nothing posted.
                    if (wxType == 8) {
                        EventBus.getDefault().post(new WxIdEntity(openId));
                    } else if (wxType == 1) {
                        userInfo(openId, token.optString("access_token"));
                    }
                }
            }, "appid", APP_ID, "secret", APP_SECRET, "code", ((SendAuth.Resp) resp).code,
                    "grant_type", "authorization_code");
        }
    }

    private static void userInfo(final String openId, String accessToken) {
        sns("userinfo", new Answer() {
            @Override
            public void onAnswer(JSONObject user) {
                // optString yields an empty string for a missing field, so login still runs when
                // the profile lacks a name or avatar.
                login(openId, user.optString("nickname"), user.optString("headimgurl"));
            }
        }, "access_token", accessToken, "openid", openId);
    }

    /** As LoginActivity logs in a QQ user; LoginActivity.loginSuccess takes the result on. */
    private static void login(final String openId, final String nickName, final String avatar) {
        JsonObject object = new JsonObject();
        object.addProperty("openId", openId);
        object.addProperty("platFormType", "wx");
        NewHttpRequestManager.getInstance().sendRequest("xiyitong/login", object, LoginResultEntity.class, new HttpResponseCallBack<LoginResultEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(LoginResultEntity entity) {
                // The server's entity is filled in with the WeChat identity and profile before it
                // goes out, so subscribers get both in one object.
                entity.setOpenId(openId);
                entity.setPlatFormType("wx");
                entity.setNickName(nickName);
                entity.setAvatar(avatar);
                EventBus.getDefault().post(entity);
            }

            @Override
            public void onRequestFailed(String error_info, String error_no) {
                // On failure only the server's message shows; no event is posted.
                toast(error_info);
            }
        });
    }

    /**
     * GETs path of WeChat's sign-in server with the query params (name, value, ...). An answer
     * without errcode reaches answer on the main thread; otherwise 授权失败 shows.
     */
    private static void sns(String path, final Answer answer, String... params) {
        HttpUrl.Builder url = HttpUrl.parse(HttpUtil.getServerUrl(SNS_API + path)).newBuilder();
        // params must come in name and value pairs; each step of two adds one query parameter, so
        // ("openid", id) becomes openid=id, encoded by HttpUrl.
        for (int i = 0; i < params.length; i += 2) {
            url.addQueryParameter(params[i], params[i + 1]);
        }
        // enqueue runs the call on OkHttp's own threads, so neither callback below runs on the
        // main thread.
        client.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure takes the same path as an error answer: the failure toast.
                done(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject json = null;
                try {
                    json = new JSONObject(response.body().string());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A body that is not JSON leaves json null, and a JSON answer with an errcode
                // field also counts as a failure, so answer only ever sees a successful payload.
                done(json == null || json.has("errcode") ? null : json);
            }

            private void done(final JSONObject json) {
                // Posting to the main looper lets the toast and the chained callbacks, which post
                // events and start new requests, run on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (json == null) {
                            toast("授权失败");
                        } else {
                            answer.onAnswer(json);
                        }
                    }
                });
            }
        });
    }

    private static void toast(String text) {
        // The application context is used because this activity has already finished by the time
        // any network answer arrives.
        Toast.makeText(XYBApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
