/*
 * Sends requests to the old server through one shared Retrofit service and turns the answers into
 * callbacks. Each call flattens the JSON parameters into string fields, adds the stored session
 * key, and sends them as a form POST or as a GET query. The raw body is parsed off the main thread
 * into an envelope typed with the caller's class; success or failure is then delivered on the main
 * thread, and an optional view shows a loading dialog from subscription until the result.
 */
package com.brinevik.xyb.logic.network;

import android.text.TextUtils;

import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.util.NewHttpLoggingInterceptor;
import com.brinevik.xyb.util.GsonUtils;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The old server (xyb/... paths). It takes form fields, with the user's sessionKey, and answers
 * {"code":int, "data":{"response":T, "time":long}, "messages":[{"code", "message"}]}.
 */
public class HttpRequestManager {
    /**
     * Default root of every relative request path; it goes through HttpUtil.getServerUrl before it
     * becomes the Retrofit base URL.
     */
    private static final String BASE_URL = "http://203.0.113.10:8082/";
    /**
     * Lazily created singleton, guarded by the synchronized getInstance.
     */
    private static HttpRequestManager mInstance;
    private HttpRequestService service;

    private HttpRequestManager() {
        NewHttpLoggingInterceptor logging = new NewHttpLoggingInterceptor();
        logging.setLevel(NewHttpLoggingInterceptor.Level.BODY);
        // Only the connect timeout is set; reads and writes keep OkHttp's default timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build();
        // The scalars converter makes each call yield the raw body as a String, which sendRequest
        // parses itself so that it can apply the data type given for each call.
        service = new Retrofit.Builder()
                .client(client)
                .baseUrl(HttpUtil.getServerUrl(BASE_URL))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(HttpRequestService.class);
    }

    /**
     * Synchronized so that two threads calling at once cannot build two instances.
     */
    public static synchronized HttpRequestManager getInstance() {
        if (mInstance == null) {
            mInstance = new HttpRequestManager();
        }
        return mInstance;
    }

    /**
     * Shortcut for a form POST with no loading view.
     */
    public <T> void sendRequest(String url, JsonObject params, Class<T> cla, HttpResponseCallBack<T> callBack) {
        sendRequest(1, url, params, null, cla, callBack);
    }

    /**
     * Posts the parameters as form fields (method 0 sends them as a query instead) and hands the
     * envelope's response to the callback on the main thread.
     */
    public <T> void sendRequest(int method, String url, JsonObject params, final BaseView view,
                                final Class<T> cla, final HttpResponseCallBack<T> callBack) {
        // Every value becomes a string: primitives go through getAsString, so 5 and "5" both send
        // 5, while objects, arrays and JSON null send their JSON text; for example
        // {"id":5,"tags":[1,2]} gives id=5 and tags=[1,2].
        Map<String, String> fields = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
                JsonElement value = entry.getValue();
                fields.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        // Put in after the parameters, so it replaces any sessionKey the caller passed; with no
        // session the field is left out.
        String sessionKey = XYBApplication.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            fields.put("sessionKey", sessionKey);
        }
        Observable<String> response;
        // Any method other than 0 sends the fields as a form body.
        if (method != 0) {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                body.add(field.getKey(), field.getValue());
            }
            response = service.sendPostRequest(url, body.build());
        } else {
            // Retrofit appends the fields to the URL as query parameters.
            response = service.sendGetRequest(url, fields);
        }
        // The network call and the JSON parse both run on the io scheduler; only the observer's
        // methods below run on the main thread.
        response.subscribeOn(Schedulers.io())
                .map(new Function<String, HttpResponseEntity<T>>() {
                    @Override
                    public HttpResponseEntity<T> apply(String body) {
                        // The constructed type is HttpResponseEntity<cla>, so Gson fills the
                        // response as cla instead of a generic map. A body that is not valid JSON
                        // throws here, and an empty one makes Gson return null; RxJava routes both
                        // to onError.
                        return GsonUtils.gosnUtils().getGson().fromJson(body,
                                new ParameterizedTypeImpl(HttpResponseEntity.class, new Class[]{cla}));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResponseEntity<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Shown when the subscription starts, before the request goes out; both
                        // onNext and onError dismiss it.
                        if (view != null) {
                            view.showLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(HttpResponseEntity<T> result) {
                        if (view != null) {
                            view.dismissLoadingDialog();
                        }
                        // The dialog is dismissed before this check, so a null callback still
                        // clears the loading state.
                        if (callBack == null) {
                            return;
                        }
                        // Only code 200 counts as success; the value handed on is null when data
                        // or its response is missing.
                        if (result.getCode() == 200) {
                            callBack.onRequestSuccess(result.getData() == null ? null : result.getData().getResponse());
                        } else {
                            // The first message of the list gives the failure text, and a generic
                            // network-error text is used when there is none or it is empty. The
                            // envelope code goes along as a string, so 401 becomes "401".
                            String message = result.getMessages() == null || result.getMessages().isEmpty()
                                    ? null : result.getMessages().get(0).getMessage();
                            callBack.onRequestFailed(TextUtils.isEmpty(message) ? "网络异常" : message,
                                    String.valueOf(result.getCode()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.dismissLoadingDialog();
                        }
                        if (callBack != null) {
                            // Transport errors, non-2xx HTTP answers and parse failures all report
                            // code "-1" with a fixed retry message, which keeps them apart from
                            // server codes.
                            callBack.onRequestFailed("网络开小差，请重试", "-1");
                        }
                    }

                    // Nothing to do here, because onNext has already handled the single response.
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
