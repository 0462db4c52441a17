package com.brinevik.xyb.util;

import android.util.Log;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * OkGo callback that reads the JSON answer with Gson into T, the type argument given where the
 * callback is made, e.g. new JsonCallback<ResponseBean<List<ProvinceBean>>>() {...}. A failed
 * request is only logged; subclasses override onError to do more.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    private static final String TAG = "JsonCallback";

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        ResponseBody body = response.body();
        T data = body == null ? null : GsonUtils.gosnUtils().getGson().<T>fromJson(body.charStream(), type);
        if (data == null) {
            throw new IllegalStateException("empty answer");
        }
        return data;
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        Log.e(TAG, "onError: HTTP " + response.code(), response.getException());
    }
}
