package com.brinevik.xyb.standin;

import com.brinevik.xyb.standin.ServerState.User;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the API stand-in: the app's settings (the pages it links to, the user's push switch),
 * the published app versions, and logging out.
 */
public class SettingApi {
    private final ServerState state;
    private final List<JsonObject> versions = new ArrayList<>();

    SettingApi(ServerState state) {
        this.state = state;
        publish("1.0.0", "首个版本", "1", "");
    }

    /** Publishes a release; getLatest answers the last one. updateType "1" optional, "2" forced. */
    public synchronized void publish(String codeAndroid, String descAndroid, String updateType, String apkUrl) {
        JsonObject info = new JsonObject();
        info.addProperty("id", versions.size() + 1);
        info.addProperty("codeAndroid", codeAndroid);
        info.addProperty("descAndroid", descAndroid);
        info.addProperty("addTime", String.valueOf(System.currentTimeMillis()));
        JsonObject release = new JsonObject();
        release.add("version_info", info);
        release.addProperty("updateType", updateType);
        release.addProperty("apkUrl", apkUrl);
        versions.add(release);
    }

    void register(ApiServer server) {
        server.onOld("xyb/my/getSetting", call -> {
            JsonObject result = new JsonObject();
            result.addProperty("userAgreementUrl", "http://www.service-host.example/agreement.html");
            result.addProperty("aboutUsUrl", "http://www.service-host.example/about.html");
            result.addProperty("msgPushFlag", call.user != null && call.user.msgPushFlag);
            return result;
        });
        server.onOld("xyb/my/saveSetting", call -> {
            User user = call.user();
            user.msgPushFlag = Boolean.parseBoolean(call.required("msgPushFlag"));
            JsonObject result = new JsonObject();
            result.addProperty("flag", true);
            return result;
        });
        server.onOld("xyb/uc/logout", call -> {
            state.logout(call.user());
            JsonObject result = new JsonObject();
            result.addProperty("flag", true);
            return result;
        });
        server.onOld("xyb/xybVer/getLatest", call -> {
            synchronized (this) {
                return versions.get(versions.size() - 1);
            }
        });
    }
}
