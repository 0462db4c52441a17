package cn.bmob.v3.http;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * The values a request must not send empty, each followed by the message to answer when it is.
 */
public final class KeyUtils {

    private KeyUtils() {
    }

    /** One value that must be given, and the message for when it is empty. */
    public static List<String> toList(String value, String message) {
        return Arrays.asList(value, message);
    }

    /** The message of the first empty value in the list, or null when all are given. */
    public static String firstMissing(List keys) {
        for (int i = 0; i + 1 < keys.size(); i += 2) {
            if (TextUtils.isEmpty((String) keys.get(i))) {
                return (String) keys.get(i + 1);
            }
        }
        return null;
    }
}
