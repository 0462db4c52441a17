// Stand-in for the LeanCloud Android SDK (not served by any registry): a query over the objects of
// one class saved in this process (see AVObject). The callback runs on the main thread.
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class AVQuery<T extends AVObject> {

    private final String className;
    private final Map<String, Object> equalTo = new LinkedHashMap<>();

    public AVQuery(String className) {
        this.className = className;
    }

    public AVQuery<T> whereEqualTo(String key, Object value) {
        equalTo.put(key, value);
        return this;
    }

    /** The first saved object matching every condition, or null (with no error) when none does. */
    @SuppressWarnings("unchecked")
    public void getFirstInBackground(final GetCallback<T> callback) {
        T found = null;
        for (AVObject object : AVObject.savedObjects(className)) {
            if (matches(object)) {
                found = (T) object;
                break;
            }
        }
        final T result = found;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(result, null);
            }
        });
    }

    private boolean matches(AVObject object) {
        for (Map.Entry<String, Object> condition : equalTo.entrySet()) {
            Object value = object.get(condition.getKey());
            if (value == null ? condition.getValue() != null : !value.equals(condition.getValue())) {
                return false;
            }
        }
        return true;
    }
}
