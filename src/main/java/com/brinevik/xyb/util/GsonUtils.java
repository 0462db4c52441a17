/*
 * Keeps one lazily created Gson that every caller reaches through gosnUtils().getGson().
 */
package com.brinevik.xyb.util;

import com.google.gson.Gson;

/**
 * One shared Gson.
 */
public class GsonUtils {
    private static GsonUtils gsonUtils;
    private final Gson gson = new Gson();

    private GsonUtils() {
    }

    /**
     * Synchronized so concurrent first calls create one holder.
     */
    public static synchronized GsonUtils gosnUtils() {
        if (gsonUtils == null) {
            gsonUtils = new GsonUtils();
        }
        return gsonUtils;
    }

    public Gson getGson() {
        return gson;
    }
}
