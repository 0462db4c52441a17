package com.brinevik.xyb.util.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.brinevik.xyb.entity.OSSInfoEntity;
import com.brinevik.xyb.entity.TokenEnData;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.logic.network.NewHttpResponseEntity;
import com.brinevik.xyb.logic.network.ParameterizedTypeImpl;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.util.GsonUtils;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtil {
    private static final String TAG = "HttpUtil";
    /** The new server; the request managers use the same address. */
    public static final String BASE_URL = "http://www.service-host.example/";
    /** System property that points every server address of the app at another host. */
    public static final String SERVER_PROPERTY = "xyb.server";

    /** Path of the file store's temporary keys on the new server. */
    public static final String OSS_INFO_PATH = "xiyitong/ossInfo";

    /** The file store's temporary keys from the last ossInfoRequest; null until one succeeds. */
    private static volatile OSSInfoEntity ossInfoEntity;

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).build();

    public interface OnResponse {
        void onResponse(int code, String result);
    }

    /**
     * The address to use for url. With the xyb.server property set (e.g. http://127.0.0.1:8080),
     * the url's own host becomes the first path segment on that server, so that one server can
     * stand in for each host the app names: http://a.example/b/c becomes
     * http://127.0.0.1:8080/a.example/b/c.
     */
    public static String getServerUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            return url;
        }
        int start = url.indexOf("://") + 3;
        return server.replaceAll("/+$", "") + "/" + url.substring(start);
    }

    /**
     * Asks the server for a token and its random key, and keeps them as
     * XYBApplication.tokenEntity. Requests made without them are dropped.
     */
    public static void postGetToken() {
        Request request = new Request.Builder().url(getServerUrl(BASE_URL) + "auth")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}"))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "postGetToken: " + e.getMessage());
                done(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                NewHttpResponseEntity<TokenEnData> entity = null;
                try {
                    Type type = new ParameterizedTypeImpl(NewHttpResponseEntity.class, new Class[]{TokenEnData.class});
                    entity = GsonUtils.gosnUtils().getGson().fromJson(response.body().string(), type);
                } catch (Exception e) {
                    Log.e(TAG, "postGetToken: " + e.getMessage());
                }
                done(entity != null && entity.getCode() == 200 && entity.getData() != null ? entity : null);
            }
        });
    }

    private static void done(final NewHttpResponseEntity<TokenEnData> entity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (entity != null) {
                    XYBApplication.getInstance().tokenEntity = entity;
                }
            }
        });
    }

    /**
     * Loads temporary keys of the file store (bucket, endpoints, key id, secret, security token)
     * and keeps them for UploadManager. Upload screens call it when they open.
     */
    public static void ossInfoRequest() {
        NewHttpRequestManager.getInstance().sendRequest(OSS_INFO_PATH, new JsonObject(), OSSInfoEntity.class,
                new HttpResponseCallBack<OSSInfoEntity>() {
                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onRequestSuccess(OSSInfoEntity result) {
                        ossInfoEntity = result;
                    }

                    @Override
                    public void onRequestFailed(String message, String code) {
                        Log.e(TAG, "ossInfoRequest: " + code + " " + message);
                    }
                });
    }

    /** The keys kept by ossInfoRequest, or null. */
    public static OSSInfoEntity getOssInfo() {
        return ossInfoEntity;
    }
}
