// Stand-in for the QQ open SDK (not served by any registry): reads the signed-in user's profile
// from QQ's open API with the token, reached through the xyb.server setting like every other
// host (HttpUtil.getServerUrl); without a valid session the listener gets onError.
package com.tencent.connect;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.brinevik.xyb.util.utils.HttpUtil;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UserInfo {

    private static final String GRAPH_URL = "https://graph.qq.com/user/get_simple_userinfo";
    private static final int ERROR_NOT_SIGNED_IN = -1;
    private static final int ERROR_IO = -2;

    private final QQToken token;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** Answers onComplete with the profile JSONObject (nickname, figureurl_2, ...) or onError. */
    public void getUserInfo(final IUiListener listener) {
        if (!token.isSessionValid()) {
            post(listener, null, new UiError(ERROR_NOT_SIGNED_IN, "not signed in to QQ", null));
            return;
        }
        final String url = Uri.parse(HttpUtil.getServerUrl(GRAPH_URL)).buildUpon()
                .appendQueryParameter("access_token", token.getAccessToken())
                .appendQueryParameter("oauth_consumer_key", token.getAppId())
                .appendQueryParameter("openid", token.getOpenId())
                .appendQueryParameter("format", "json")
                .build().toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    in.close();
                    connection.disconnect();
                    JSONObject response = new JSONObject(out.toString("UTF-8"));
                    int ret = response.optInt("ret", -1);
                    if (ret == 0) {
                        post(listener, response, null);
                    } else {
                        post(listener, null, new UiError(ret, response.optString("msg"), null));
                    }
                } catch (Exception e) {
                    post(listener, null, new UiError(ERROR_IO, e.getMessage(), null));
                }
            }
        }).start();
    }

    private void post(final IUiListener listener, final Object response, final UiError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onComplete(response);
                }
            }
        });
    }
}
