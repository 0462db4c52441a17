package com.brinevik.xyb.db;

import java.lang.reflect.Field;

public class ReflectUtils {
    /**
     * The value of a static field of the class, or null when it has none.
     */
    public static Object getStaticFieldValue(Class cls, String name) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
