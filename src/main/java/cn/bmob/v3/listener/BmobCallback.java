package cn.bmob.v3.listener;

/**
 * Base of the callbacks given to queries and uploads.
 */
public abstract class BmobCallback {

    /** Called when the request has ended; does nothing unless overridden. */
    public void onFinish() {
    }
}
