// Stand-in for the LeanCloud Android SDK (not served by any registry). The cloud store is kept in
// this process: save() writes a copy of the object's fields into an in-memory table per class
// name, which AVQuery reads.
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AVObject {

    /** Saved objects: class name -> (object id -> saved fields), in order of first save. */
    private static final Map<String, Map<String, Map<String, Object>>> STORE = new HashMap<>();
    private static long nextId = 1;

    private final String className;
    private final Map<String, Object> fields = new HashMap<>();
    private String objectId;

    public AVObject(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public void put(String key, Object value) {
        fields.put(key, value);
    }

    /** The value as a String, or null when missing or of another type. */
    public String getString(String key) {
        Object value = fields.get(key);
        return value instanceof String ? (String) value : null;
    }

    /** Writes the current fields to the store; a second save of the same object replaces them. */
    public void save() throws AVException {
        synchronized (STORE) {
            Map<String, Map<String, Object>> table = STORE.get(className);
            if (table == null) {
                table = new LinkedHashMap<>();
                STORE.put(className, table);
            }
            if (objectId == null) {
                objectId = String.valueOf(nextId++);
            }
            table.put(objectId, new HashMap<>(fields));
        }
    }

    public void saveInBackground() {
        try {
            save();
        } catch (AVException e) {
            e.printStackTrace();
        }
    }

    /** Copies of the saved objects of a class, in order of first save. */
    static List<AVObject> savedObjects(String className) {
        List<AVObject> result = new ArrayList<>();
        synchronized (STORE) {
            Map<String, Map<String, Object>> table = STORE.get(className);
            if (table != null) {
                for (Map.Entry<String, Map<String, Object>> entry : table.entrySet()) {
                    AVObject object = new AVObject(className);
                    object.objectId = entry.getKey();
                    object.fields.putAll(entry.getValue());
                    result.add(object);
                }
            }
        }
        return result;
    }

    Object get(String key) {
        return fields.get(key);
    }
}
