package io.rong.imlib;

// Refreshes the discussion info without acting on the result.
class EmptyDiscussionInfoListener implements NativeObject.DiscussionInfoListener {
    final DiscussionAwareReceiveListener owner;

    EmptyDiscussionInfoListener(DiscussionAwareReceiveListener listener) {
        this.owner = listener;
    }

    /**
     * Both results are ignored, and the owner is kept but never read.
     */
    @Override
    public void OnError(int code) {

    }

    @Override
    public void onReceived(NativeObject.DiscussionInfo discussionInfo) {

    }

}
