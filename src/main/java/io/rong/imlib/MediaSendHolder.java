package io.rong.imlib;

/** The media send a report belongs to. */
abstract class MediaSendHolder extends ISendMediaMessageCallback.Stub {
    final SendMediaMessageTask task;

    MediaSendHolder(SendMediaMessageTask task) {
        this.task = task;
    }
}
