/*
 * Runs as a task that makes sure the native push daemon is installed, installing it if absent,
 * then loads the "push" library and starts the daemon for io.rong.push.PushService, using a
 * ".rongLock" file on external storage; if installation fails it only logs an error.
 */
package io.rong.push.core;

import android.content.Context;
import android.os.Environment;

import io.rong.push.common.RLog;

import java.io.File;

final class DaemonStarter implements Runnable {

    final Context context;

    DaemonStarter(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        boolean has = PushDaemon.isDaemonInstalled(context);
        if (!has) {
            has = PushDaemon.installDaemon(context);
        }

        if (has) {
            System.loadLibrary("push");
            String daemonPath = this.context.getDir("lib", Context.MODE_PRIVATE).getAbsolutePath()
                    + File.separator + PushDaemon.getPushDaemonName()
                    + File.separator + "push_daemon";
            String lockFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + ".rongLock";
            // A failure to start is only printed as a stack trace, so run never throws from here
            // and nothing retries.
            try {
                PushDaemon.startPushDaemon(context.getPackageName(), "io.rong.push.PushService",
                        daemonPath, lockFilePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            RLog.e("PushDaemon", "daemon installed failed, pushDaemonName " + PushDaemon.getPushDaemonName());
        }
    }
}
