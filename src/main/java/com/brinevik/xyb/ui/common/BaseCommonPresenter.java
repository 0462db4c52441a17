/*
 * Holds a view reference and forwards requests to three managers. The sendRequest overloads go to
 * HttpRequestManager, the sendRequest_new overloads go to NewHttpRequestManager, and
 * sendRequest_noHead_new goes to HttpRequestNoHeadManager. The shorter overloads fill in method 1
 * and a null BaseView, and on the new path isShow true and isSecure false. Each method declares
 * its own T, which hides the class's T, so inside them T is the response class.
 */
package com.brinevik.xyb.ui.common;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpRequestManager;
import com.brinevik.xyb.logic.network.HttpRequestNoHeadManager;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;

public class BaseCommonPresenter<T> {
    /**
     * The class's type parameter is the type of this field. It is public and is not assigned here.
     */
    public T view;

    public <T> void  sendRequest(String url, JsonObject object, Class<T> bean, HttpResponseCallBack<T> callBack) {
        // Example: sendRequest(url, obj, Bean.class, cb) becomes sendRequest(1, url, obj, null,
        // Bean.class, cb) and reaches HttpRequestManager without a BaseView.
        sendRequest(1, url, object,null, bean, callBack);
    }
    public <T> void sendRequest_noHead_new(boolean showLoading,int method,String url, JsonObject params,BaseView mView, Class<T> clazz,  HttpResponseCallBack<T> callBack) {
        HttpRequestNoHeadManager.getInstance().sendRequest(showLoading,method,url,params,mView,clazz,callBack);

    }
    public <T> void sendRequest_new(String url, JsonObject object, Class<T> bean, HttpResponseCallBack<T> callBack) {
        sendRequest_new(true,false,1, url,object,null, bean, callBack);

    }
    public <T> void sendRequest(String url, JsonObject object, BaseView mView, Class<T> bean,  HttpResponseCallBack<T> callBack) {
        sendRequest(1, url, object, mView, bean, callBack);
    }
    public <T> void sendRequest_new(boolean isSecure, String url, JsonObject object, Class<T> clazz, HttpResponseCallBack<T> callBack) {
        sendRequest_new(true, isSecure, 1, url, object, null, clazz, callBack);
    }
    public <T> void sendRequest(int method, String url, JsonObject params,Class<T> clazz,  HttpResponseCallBack<T> callBack) {
        sendRequest(method, url, params, null,clazz, callBack);
    }
    public <T> void sendRequest_new(String url, JsonObject object, BaseView mView, Class<T> clazz, HttpResponseCallBack<T> callBack) {
        sendRequest_new(true, false, 1, url, object, mView, clazz, callBack);
    }

    /**
     * 发送请求
     */

    public <T>void  sendRequest(int method, String url, JsonObject params, BaseView mView, Class<T> clazz,
                                HttpResponseCallBack<T> callBack) {
        HttpRequestManager.getInstance().sendRequest(method, url, params,mView, clazz, callBack);
    }
    public <T>void  sendRequest_new( boolean isShow,boolean isSecure,int method, String url, JsonObject params,BaseView mView, Class<T> clazz,
                                HttpResponseCallBack<T> callBack) {
        NewHttpRequestManager.getInstance().sendRequest(isShow,isSecure,method, url, params,mView, clazz, callBack);
    }

}
