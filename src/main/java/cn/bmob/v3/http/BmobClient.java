package cn.bmob.v3.http;

import cn.bmob.v3.exception.BmobException;

import com.brinevik.xyb.util.utils.HttpUtil;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The cloud's REST API: every call posts a JSON body to API_URL + path. Addresses go through
 * HttpUtil.getServerUrl, so the xyb.server setting can point them at another host.
 */
public final class BmobClient {

    public static final String API_URL = "https://api.bmobcloud.example/8/";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();

    private BmobClient() {
    }

    public static String url(String path) {
        return API_URL + path;
    }

    /** Posts data to url and returns the answer's body; a failure answer becomes its error. */
    public static String post(String url, JSONObject data) throws BmobException {
        Request request = new Request.Builder().url(HttpUtil.getServerUrl(url))
                .post(RequestBody.create(JSON, data.toString())).build();
        Response response = null;
        try {
            response = client.newCall(request).execute();
            String body = response.body().string();
            if (!response.isSuccessful()) {
                throw ResponseParser.error(response.code(), body);
            }
            return body;
        } catch (IOException e) {
            throw new BmobException(BmobException.NETWORK_ERROR, "network unreachable: " + e.getMessage());
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }
}
