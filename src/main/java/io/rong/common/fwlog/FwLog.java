package io.rong.common.fwlog;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The IM library's event log: each event is a level, a type, a tag and "key|key" with its values.
 * Events are written to the Android log; when another part registered an ILogEventCallback, each
 * event is handed to it too.
 */
public class FwLog {
    private static final String TAG = "FwLog";

    public interface ILogEventCallback {
        void onLogEventFromSubProcess(long timestamp, int logLevel, int logMode, String from, String event);

        int onGetProtocolLogStatus();

        void onSetUserIdEventFromSubProcess(String userId);

        void onSetTokenEventFromSubProcess(String token);

        void onSetLogMonitorEventFromSubProcess(int onoff);
    }

    private static volatile ILogEventCallback logEventCallback;
    private static volatile String userId;
    private static volatile String token;
    private static volatile int logMonitor;
    private static volatile int protocolLogStatus;

    public static void setLogEventCallback(ILogEventCallback callback) {
        logEventCallback = callback;
    }

    public static void write(int level, int type, String tag, String keys, Object... values) {
        StringBuilder event = new StringBuilder(keys == null ? "" : keys).append('=');
        for (int i = 0; values != null && i < values.length; i++) {
            event.append(i == 0 ? "" : "|").append(values[i]);
        }
        ILogEventCallback callback = logEventCallback;
        if (callback != null) {
            // The process that registered the callback keeps the log.
            callback.onLogEventFromSubProcess(System.currentTimeMillis(), level, type, tag, event.toString());
        } else {
            write(System.currentTimeMillis(), level, type, tag, event.toString());
        }
    }

    /** An event that another process wrote, kept here as it came. */
    public static void write(long timestamp, int level, int type, String tag, String event) {
        Log.println(level <= 1 ? Log.ERROR : level == 2 ? Log.WARN : Log.INFO, TAG, timestamp + " " + tag + " " + event);
    }

    public static String stackToString(Throwable throwable) {
        StringWriter out = new StringWriter();
        throwable.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setToken(String value) {
        token = value;
    }

    public static void setLogMonitor(int level) {
        logMonitor = level;
    }

    public static int getProtocolLogStatus() {
        return protocolLogStatus;
    }

    /** A protocol line from the native layer. */
    public static void onProtocolLog(String line, boolean upload) {
        if (protocolLogStatus != 0 || upload) {
            Log.d(TAG, "protocol " + line);
        }
    }

    public static String getUserId() {
        return userId;
    }

    public static String getToken() {
        return token;
    }
}
