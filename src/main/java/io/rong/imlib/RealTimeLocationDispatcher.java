package io.rong.imlib;

import io.rong.imlib.location.RealTimeLocationConstant;

/** Hands real-time location status changes to the app's listener on the main thread. */
class RealTimeLocationDispatcher {
    RongIMClient.RealTimeLocationListener listener;

    void onStatusChange(RealTimeLocationConstant.RealTimeLocationStatus status) {
        RongIMClient.mainHandler.post(new RealTimeLocationStatusTask(this, status));
    }
}
