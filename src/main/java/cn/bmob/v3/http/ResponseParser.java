package cn.bmob.v3.http;

import cn.bmob.v3.exception.BmobException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the cloud's answers: {"data": ...} on success, {"code": n, "error": "..."} on failure.
 */
public final class ResponseParser {

    private ResponseParser() {
    }

    /** The data of a successful answer as JSON text, or null when the answer holds none. */
    public static String parse(String response) {
        try {
            Object data = new JSONObject(response).opt("data");
            return data == null || data == JSONObject.NULL ? null : data.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /** The error of a failed answer (HTTP status status, body response). */
    public static BmobException error(int status, String response) {
        try {
            JSONObject error = new JSONObject(response);
            return new BmobException(error.getInt("code"), error.getString("error"));
        } catch (JSONException e) {
            return new BmobException(BmobException.BAD_ANSWER, "HTTP " + status + ": " + response);
        }
    }
}
