/*
 * Runs the same signed request pipeline as the header-less manager, but every call carries a
 * Bearer Authorization header and a JSON Content-Type read from XYBApplication at send time.
 * sendRequest always adds userId, signs the Base64 body with the stored random key, and asks
 * HttpUtil for a new token instead of sending when no key is stored. flatResponse turns the raw
 * string into a typed result, and sessionRefused turns codes 100 and 415 into errors plus a login
 * event or a token request. The short overloads default to the signed body and, unless a method is
 * given, to POST.
 */
package com.brinevik.xyb.logic.network;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brinevik.xyb.entity.ToLoginEntity;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.bean.RequestBean;
import com.brinevik.xyb.ui.find.util.NewHttpLoggingInterceptor;
import com.brinevik.xyb.util.GsonUtils;
import com.brinevik.xyb.util.MD5;
import com.brinevik.xyb.util.utils.HttpUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class NewHttpRequestManager {
    /**
     * The observer compares this with the cause's message of an error that is not a
     * CallBeakThrowable; on a match it reports the error's own message with code "-1".
     */
    private final String THROWABLE_CAUSE = "business_error";
    private static final String TAG = "NewHttpRequestManager";
    private static NewHttpRequestManager mInstance;
    /**
     * Public and created once in the constructor. Other code calling it directly gets the same
     * headers and cache but skips the signing and reply handling of sendRequest.
     */
    public  HttpRequestService service;
    /**
     * 15 × 1000 = 15000 ms, the same 15 seconds the builder sets first.
     */
    private static final int CONNECTION_TIME = 15 * 1000;



    /**
     * Building the client here reads the app cache directory, so XYBApplication.getInstance() must
     * already return the app at the first getInstance call.
     */
    private NewHttpRequestManager() {
        service = getRetrofit().create(HttpRequestService.class);

    }

    /**
     * 统一业务异常错误
     */
    private <T> Observable<T> flatResponse(final String responseStr, final Class<T> cla, String url) {
        // Parses the reply only when subscribed. Code 200 emits the data and completes, codes 100
        // and 415 go through sessionRefused, and every other code fails.
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                // Gives Gson the full type NewHttpResponseEntity<cla>, so the data field is built
                // as cla.
                ParameterizedTypeImpl type = new ParameterizedTypeImpl(NewHttpResponseEntity.class, new Class[]{cla});

                NewHttpResponseEntity<T> result = null;
                String message = "";
                try {
                    result = GsonUtils.gosnUtils().getGson().fromJson(responseStr, type);
                } catch (Exception e) {
                    Log.e("TAG",e.getMessage());
                    message = e.getMessage();
                    e.printStackTrace();
                }

                // A null result means the typed parse threw or the reply was empty. The untyped
                // reparse still lets codes 100 and 415 trigger their side effects when the data
                // shape is wrong. A non-JSON reply makes this call throw, and Observable.create
                // routes that exception to onError.
                if (result == null) {
                    //返回的code和接收类型不一样
                    NewHttpResponseEntity o = GsonUtils.gosnUtils().getGson().fromJson(responseStr, NewHttpResponseEntity.class);
                    if (o == null) {
                        emitter.onError(new CallBeakThrowable("出现未知异常", -1));
                    } else if (!sessionRefused(emitter, o.getCode())) {
                        // Code 200 here means the data could not be read as cla, so the Gson parse
                        // message is appended to the error text.
                        if (o.getCode() == 200) {
                            emitter.onError(new CallBeakThrowable("接收类型不对应 " + message, o.getCode()));
                        } else {
                            emitter.onError(new CallBeakThrowable(""+o.getMessage(), o.getCode()));
                        }
                    }
                    return;
                    }

                NewHttpResponseEntity<T> finalResult = result;
                switch (finalResult.getCode()) {
                    case 200:
                        // A 200 reply with "data": null completes without onNext, and the observer
                        // then passes null to the callback.
                        if (finalResult.getData() != null) {
                            emitter.onNext(finalResult.getData());
                        }
                        emitter.onComplete();
                        break;
                    // 600 keeps the server code in the error, so the callback sees "600".
                    case 600:
                        emitter.onError(new CallBeakThrowable(finalResult.getMessage(), finalResult.getCode()));
                        break;
                    default:
                        // Any other code except 100 and 415 fails with the server message but code
                        // -1. For example, a parsed reply with code 500 reaches onRequestFailed as
                        // (message, "-1"). The untyped branch above keeps the server code instead.
                        if (!sessionRefused(emitter, finalResult.getCode())) {
                            emitter.onError(new CallBeakThrowable(finalResult.getMessage(), -1));
                        }
                }
            }
        });
    }

    /**
     * 100 (the session is gone) asks for a new login and 415 (the token is gone) for a new token;
     * both fail the request. Any other code is left to the caller: false.
     */
    private static boolean sessionRefused(ObservableEmitter<?> emitter, int code) {
        if (code == 100) {
            emitter.onError(new CallBeakThrowable("用户信息失效,请重新登录", code));
            EventBus.getDefault().post(new ToLoginEntity());
        } else if (code == 415) {
            emitter.onError(new CallBeakThrowable("token失效,请重新请求", code));
            // sendRequest also calls HttpUtil.postGetToken when no random key is stored, so an
            // expired token and a missing key lead to the same token request.
            HttpUtil.postGetToken();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Creates the single manager lazily. The second null check inside the lock stops racing first
     * calls from each constructing one.
     */
    public static NewHttpRequestManager getInstance() {
        if (mInstance == null) {
            synchronized (NewHttpRequestManager.class) {
                if (mInstance == null) {
                    mInstance = new NewHttpRequestManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Flattens jsonObject into string query parameters for GET. Numbers and booleans become text,
     * while a nested object or array makes Gson throw straight out of sendRequest. The first
     * conversion only prints the map.
     */
    private Map<String, String> getParams(final JsonObject jsonArray) {
        System.out.println("..getParams.."+GsonUtils.gosnUtils().getGson().fromJson(jsonArray.toString(), new TypeToken<Map<String, String>>() {
        }.getType()));
        Map<String, String> map = GsonUtils.gosnUtils().getGson().fromJson(jsonArray.toString(), new TypeToken<Map<String, String>>() {
        }.getType());

        return map;
    }

    private Retrofit getRetrofit() {
        //打印参数
        NewHttpLoggingInterceptor httpLoggingInterceptor = new NewHttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(NewHttpLoggingInterceptor.Level.BODY);
        //设置本地缓存
        File cacheFile = new File(XYBApplication.getInstance().getCacheDir(),
                "cache");
        // HTTP disk cache of 1024 × 1024 × 500 = 524,288,000 bytes (500 MiB) in a "cache" folder
        // of the app cache directory.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 500);
        //OkHttpClient
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor).addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Log.e("OkHttp", "intercept: 头部信息Bearer");
                        Request.Builder requestBuilder = chain.request().newBuilder();
                        // The token is read from XYBApplication on every request, so a token
                        // replaced after a 415 is used by later calls without rebuilding the
                        // client.
                        requestBuilder.addHeader("Authorization", "Bearer " + XYBApplication.getInstance().getTokenEntity().getData().getToken());
                        requestBuilder.addHeader("Content-Type", "application/json");
                        return chain.proceed(requestBuilder.build());
                    }
                }).cache(cache);
        // Rebuilt only to apply CONNECTION_TIME; the interceptors and the cache carry over.
        OkHttpClient.Builder clientBuilder = builder.build().newBuilder();
        clientBuilder.connectTimeout(CONNECTION_TIME, TimeUnit.MILLISECONDS);
        // The scalars converter hands each body over as a raw String for flatResponse to parse;
        // the RxJava2 adapter lets the service return Observable.
        return new Retrofit.Builder()
                .client(clientBuilder.build())
                .baseUrl(HttpUtil.getServerUrl("http://www.service-host.example/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public <T> void sendRequest(String url, JsonObject jsonObject, final Class<T> cla, final HttpResponseCallBack<T> callBack) {
        // POST with the signed body, no loading dialog.
        this.sendRequest(true, false, 1, url, jsonObject, null, cla, callBack);
    }
    public <T> void sendRequest(String url, JsonObject jsonObject, final BaseView view, final Class<T> cla, final HttpResponseCallBack<T> callBack) {
        // POST with the signed body, showing and hiding the given view's loading dialog.
        this.sendRequest(true, false, 1, url, jsonObject, view, cla, callBack);
    }

    public <T> void sendRequest(int method, String url, JsonObject jsonObject, final Class<T> cla, final HttpResponseCallBack<T> callBack) {
        // Method 0 sends GET with query parameters; any other value sends POST.
        this.sendRequest(true, false, method, url, jsonObject, null, cla, callBack);
    }


    /**
     * When isRequestBody is true, a POST is sent with an empty body instead of the signed one.
     * view and callBack may be null.
     */
    public <T> void sendRequest(boolean isBase64, boolean isRequestBody, final int method, String url, JsonObject jsonObject, final BaseView view
            , final Class<T> cla, final HttpResponseCallBack<T> callBack) {

        final Observer<T> observer = new Observer<T>() {
            // Set by onNext so that onComplete reports a success without data as null instead of
            // reporting nothing.
            private boolean received;

            @Override
            public void onSubscribe(Disposable d) {
                // onSubscribe runs on the thread calling sendRequest, because subscribe is called
                // there before the network call moves to the io scheduler.
                if (view != null) {
                    view.showLoadingDialog();
                }
            }

            @Override
            public void onNext(T value) {
                received = true;
                if (view != null) {
                    view.dismissLoadingDialog();
                }
                if (callBack != null) {
                    callBack.onRequestSuccess(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.dismissLoadingDialog();
                }
                if (callBack != null) {
                    if (e instanceof CallBeakThrowable) {
                        CallBeakThrowable throwable = (CallBeakThrowable) e;
                        // A CallBeakThrowable with a non-empty message passes that message and its
                        // code as a string, e.g. a 415 reply gives "415". Without a message, or
                        // for other exceptions without the matching cause, the callback gets the
                        // generic retry text and "-1".
                        if (!TextUtils.isEmpty(throwable.getMessage())) {
                            callBack.onRequestFailed(e.getMessage(), String.valueOf(throwable.getCode()));
                        } else {
                            callBack.onRequestFailed("网络开小差，请重试", "-1");
                        }
                    } else if (e.getCause() != null && THROWABLE_CAUSE.equals(e.getCause().getMessage())) {
                        callBack.onRequestFailed(e.getMessage(), "-1");
                    } else {
                        callBack.onRequestFailed("网络开小差，请重试", "-1");
                    }
                }
            }

            @Override
            public void onComplete() {
                if (view != null) {
                    view.dismissLoadingDialog();
                }
                // A success without data (200 with "data": null) is handed on as null.
                if (!received && callBack != null) {
                    callBack.onRequestSuccess(null);
                }
            }
        };
        // Adds userId to the caller's JsonObject in place, before the token check. The object is
        // therefore changed even when nothing is sent, and on GET the id also becomes a query
        // parameter.
        if (!TextUtils.isEmpty(String.valueOf(XYBApplication.getInstance().getUserId_2()))) {
            jsonObject.addProperty("userId",  XYBApplication.getInstance().getUserId_2());
        }
        // With no stored random key, the dialog is dismissed and a token is requested, but the
        // callback is never called, so a retry is up to the caller.
        if (XYBApplication.getInstance().getTokenEntity() == null
                || XYBApplication.getInstance().getTokenEntity().getData() == null
                || TextUtils.isEmpty(XYBApplication.getInstance().getTokenEntity().getData().getRandomKey())
                ) {
            if (view != null) {
                view.dismissLoadingDialog();
            }
            HttpUtil.postGetToken();
            return;
        }

        Log.e(TAG, "sendRequest: " + jsonObject.toString());
        // NO_WRAP keeps the Base64 text on one line, so the signature MD5(body + randomKey) covers
        // exactly what is sent in the RequestBean.
        String body = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                GsonUtils.gosnUtils().getGson().toJson(new RequestBean(body, MD5.getMD5ofStr(body + XYBApplication.getInstance().getTokenEntity().getData().getRandomKey())))
        );
        Observable<String> response;
        // The replacement happens after signing, so the signing still runs. GET requests never use
        // either body.
        if (isRequestBody){
            requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "");
        }
        // 0 is GET, any other value is POST
        if (method != 0) {
            response = service.sendPostRequest(url, requestBody);
        } else {
            // GET sends the plain fields of jsonObject, including userId, as query parameters
            // rather than the signed body.
            response = service.sendGetRequest(url, getParams(jsonObject));
        }

        // The HTTP call runs and is disposed on the io scheduler. observeOn moves the flatMap
        // parsing and every observer callback to the Android main thread.
        response.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<String, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(String response) {
                        return flatResponse(response, cla, url);
                    }
                })
                .subscribe(observer);
    }
}
