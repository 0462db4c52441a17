// Stand-in for the push library's native daemon (a shipped binary started through JNI), which
// cannot be had here: no daemon is installed, so the push daemon is never started.
package io.rong.push.core;

import android.content.Context;

public class PushDaemon {
    public static boolean isDaemonInstalled(Context context) {
        return false;
    }

    public static boolean installDaemon(Context context) {
        return false;
    }

    public static String getPushDaemonName() {
        return "push_daemon";
    }

    public static void startPushDaemon(String packageName, String serviceName, String daemonPath, String lockPath) {
        throw new UnsupportedOperationException("no push daemon");
    }
}
