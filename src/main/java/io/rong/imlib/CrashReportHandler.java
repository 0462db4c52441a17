/*
 * Wraps another uncaught-exception handler: it first writes the throwable's stack trace to FwLog,
 * then passes the same thread and throwable on to the wrapped handler.
 */
package io.rong.imlib;

import io.rong.common.fwlog.FwLog;

class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    final RongIMClient client;
    final Thread.UncaughtExceptionHandler handler;

    CrashReportHandler(RongIMClient client, Thread.UncaughtExceptionHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        FwLog.write(1, 2048, "L-crash_main_trb-F", "stacks", new Object[]{FwLog.stackToString(throwable)});
        this.handler.uncaughtException(thread, throwable);
    }
}
