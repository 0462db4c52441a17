package cn.bmob.v3.exception;

/**
 * A failed request: the code and message the cloud answered with, or one of the codes below for
 * what went wrong on this side.
 */
public class BmobException extends Exception {

    /** The request did not reach the cloud (or no answer came back). */
    public static final int NETWORK_ERROR = 1;
    /** Nothing is cached for the query, or what is cached is older than its max age. */
    public static final int NO_CACHE = 2;
    /** A value the request needs is empty (e.g. the objectId of getObject). */
    public static final int EMPTY_VALUE = 3;
    /** The answer could not be read. */
    public static final int BAD_ANSWER = 4;
    /** The file could not be uploaded. */
    public static final int UPLOAD_FAILED = 5;

    private final int errorCode;

    public BmobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
