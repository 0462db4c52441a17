package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Answer of a query for one object: the object, or the error (exactly one of them is null).
 */
public abstract class QueryListener<T> extends BmobCallback {

    public abstract void done(T result, BmobException e);
}
