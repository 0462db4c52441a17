/*
 * Delivers one captured success flag and result to ResultPoster's listener when run; unlike
 * ResultRunner, it does not check that listener for null.
 */
package cn.bmob.v3.datatype.upload;

final class ResultDispatcher implements Runnable {

    private boolean success;

    private String result;

    private ResultPoster owner;

    ResultDispatcher(ResultPoster owner, boolean success, String result) {
        this.owner = owner;
        this.success = success;
        this.result = result;
    }


    @Override
    public final void run() {
        owner.listener.onResult(success, result);
    }
}
