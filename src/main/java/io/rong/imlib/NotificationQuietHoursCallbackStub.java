/*
 * Receives the service's reply to a quiet-hours lookup and passes it to the app's
 * GetNotificationQuietHoursCallback held in the task's proxy. Each branch clears proxy.callback
 * after delivering, so a second reply from the service finds null and is dropped.
 */
package io.rong.imlib;

/** The service's answer with the quiet hours, handed to the task's callback once. */
class NotificationQuietHoursCallbackStub extends IGetNotificationQuietHoursCallback.Stub {
    final NotificationQuietHoursTask task;

    NotificationQuietHoursCallbackStub(NotificationQuietHoursTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String startTime, int spanMinutes) {
        if (task.proxy.callback != null) {
            ((RongIMClient.GetNotificationQuietHoursCallback) task.proxy.callback).onCallback(startTime, spanMinutes);
            task.proxy.callback = null;
        }
    }

    @Override
    public void onError(int errorCode) {
        if (task.proxy.callback != null) {
            ((RongIMClient.GetNotificationQuietHoursCallback) task.proxy.callback).onFail(RongIMClient.ErrorCode.valueOf(errorCode));
            task.proxy.callback = null;
        }
    }
}
