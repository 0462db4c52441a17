package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

import java.util.List;

/**
 * Answer of a query for the rows of a table: the rows, or the error (exactly one of them is null).
 */
public abstract class FindListener<T> extends BmobCallback {

    public abstract void done(List<T> results, BmobException e);
}
