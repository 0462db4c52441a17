/*
 * Runnable that delivers one fixed location status to whatever listener the dispatcher holds when
 * it runs.
 */
package io.rong.imlib;

import io.rong.imlib.location.RealTimeLocationConstant;

class RealTimeLocationStatusTask implements Runnable {
    final RealTimeLocationDispatcher holder;
    final RealTimeLocationConstant.RealTimeLocationStatus status;

    RealTimeLocationStatusTask(final RealTimeLocationDispatcher holder, final RealTimeLocationConstant.RealTimeLocationStatus status) {
        this.holder = holder;
        this.status = status;
    }

    @Override
    public void run() {
        // Copying the field to a local makes the null check and the call use the same reference,
        // even if the field changes in between.
        final RongIMClient.RealTimeLocationListener listener = this.holder.listener;
        if (listener != null) {
            listener.onStatusChange(this.status);
        }
    }
}
