/*
 * Serves a user's profile and the province, city and area lists from fixed in-memory data that the
 * constructor builds. register wires two API paths and one host to the handlers. profile and
 * update both lock the user object, so a profile read never sees an update that is only partly
 * applied. Region names and skill tags come from the lists and the map filled at construction. The
 * host handler picks its answer by path, giving an envelope of code, msg and data, or a 404 for
 * any other path.
 */
package com.brinevik.xyb.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's profile and the region lists it picks from.
 *
 * - New API userInfo/selectUser: the logged-in user's profile (UserInfoEntity), with the names of
 *   the chosen province, city and area ("" when none) and every skill tag, checked when the user
 *   has it.
 * - New API userInfo/updateUser: saves what is sent; a text field left out (or null) keeps its
 *   value, the numbers and skillTagIds ("3,7") are always taken. The nickname is required, and a
 *   birthday once set can't be changed. Answers FlagEntity {id, result "1"}; the profile then no
 *   longer needs editing.
 * - Host www.server.example, POST app/province/list {}, app/city/list {provinceId},
 *   app/area/list {cityId} with a JSON body: {"code", "msg", "data": [...]}, the data being
 *   ProvinceBean {provinceId, province}, CityBean {cityId, city} or MeAreaEntity {areaId, area};
 *   a missing or unknown parent id gives an empty list.
 */
public class UserInfoApi {
    public static final String REGION_HOST = "www.server.example";

    /** One province, city or area: its id, its name and the id of the level above. */
    private static class Region {
        final String id;
        final String name;
        final String parentId;

        Region(String id, String name, String parentId) {
            this.id = id;
            this.name = name;
            this.parentId = parentId;
        }
    }

    private final List<Region> provinces = new ArrayList<>();
    private final List<Region> cities = new ArrayList<>();
    private final List<Region> areas = new ArrayList<>();
    /** Skill tags by id. */
    private final Map<Long, String> skillTags = new LinkedHashMap<>();

    public UserInfoApi() {
        province("11", "北京市");
        city("1101", "北京市", "11");
        area("110101", "东城区", "1101");
        area("110102", "西城区", "1101");
        area("110105", "朝阳区", "1101");
        area("110108", "海淀区", "1101");
        province("31", "上海市");
        city("3101", "上海市", "31");
        area("310101", "黄浦区", "3101");
        area("310104", "徐汇区", "3101");
        area("310115", "浦东新区", "3101");
        province("33", "浙江省");
        city("3301", "杭州市", "33");
        area("330102", "上城区", "3301");
        area("330106", "西湖区", "3301");
        city("3302", "宁波市", "33");
        area("330203", "海曙区", "3302");
        province("44", "广东省");
        city("4401", "广州市", "44");
        area("440103", "荔湾区", "4401");
        area("440104", "越秀区", "4401");
        area("440106", "天河区", "4401");
        city("4403", "深圳市", "44");
        area("440303", "罗湖区", "4403");
        area("440304", "福田区", "4403");
        area("440305", "南山区", "4403");

        skillTags.put(1L, "水洗");
        skillTags.put(2L, "干洗");
        skillTags.put(3L, "熨烫");
        skillTags.put(4L, "去渍");
        skillTags.put(5L, "皮具护理");
        skillTags.put(6L, "织补");
    }

    private void province(String id, String name) {
        provinces.add(new Region(id, name, null));
    }

    private void city(String id, String name, String provinceId) {
        cities.add(new Region(id, name, provinceId));
    }

    private void area(String id, String name, String cityId) {
        areas.add(new Region(id, name, cityId));
    }

    void register(ApiServer server) {
        server.on("userInfo/selectUser", call -> profile(call.user()));
        server.on("userInfo/updateUser", this::update);
        server.onHost(REGION_HOST, this::serveRegions);
    }

    private JsonObject profile(ServerState.User user) {
        JsonObject info = new JsonObject();
        synchronized (user) {
            info.addProperty("avatar", user.avatar);
            info.addProperty("nickName", user.nickName);
            info.addProperty("signature", user.signature);
            info.addProperty("intro", user.intro);
            info.addProperty("gender", user.gender);
            info.addProperty("birthday", user.birthday);
            info.addProperty("workPeriod", user.workPeriod);
            info.addProperty("provinceId", user.provinceId);
            info.addProperty("cityId", user.cityId);
            info.addProperty("areaId", user.areaId);
            info.addProperty("provinceName", name(provinces, user.provinceId));
            info.addProperty("cityName", name(cities, user.cityId));
            info.addProperty("areaName", name(areas, user.areaId));
            List<String> checked = user.skillTagIds.isEmpty() ? new ArrayList<>() : List.of(user.skillTagIds.split(","));
            JsonArray tags = new JsonArray();
            for (Map.Entry<Long, String> tag : skillTags.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("id", tag.getKey());
                item.addProperty("tagName", tag.getValue());
                item.addProperty("checked", checked.contains(String.valueOf(tag.getKey())));
                tags.add(item);
            }
            info.add("skillTags", tags);
        }
        return info;
    }

    private JsonObject update(ApiServer.Call call) throws ApiServer.ApiException {
        ServerState.User user = call.user();
        String nickName = call.required("nickName").trim();
        String birthday = call.string("birthday");
        long provinceId = call.number("provinceId", 0);
        long cityId = call.number("cityId", 0);
        long areaId = call.number("areaId", 0);
        long gender = call.number("gender", 0);
        String skillTagIds = call.string("skillTagIds");
        synchronized (user) {
            if (birthday != null && !user.birthday.isEmpty() && !user.birthday.equals(birthday)) {
                throw new ApiServer.ApiException(400, "生日只能设置一次");
            }
            user.nickName = nickName;
            user.avatar = keep(call.string("avatar"), user.avatar);
            user.signature = keep(call.string("signature"), user.signature);
            user.intro = keep(call.string("intro"), user.intro);
            user.workPeriod = keep(call.string("workPeriod"), user.workPeriod);
            user.birthday = keep(birthday, user.birthday);
            user.gender = (int) gender;
            user.provinceId = provinceId;
            user.cityId = cityId;
            user.areaId = areaId;
            user.skillTagIds = skillTagIds == null ? "" : skillTagIds;
            user.needEditProfile = false;
        }
        JsonObject flag = new JsonObject();
        flag.addProperty("id", user.id);
        flag.addProperty("result", "1");
        flag.addProperty("flag", true);
        return flag;
    }

    private static String keep(String sent, String old) {
        return sent == null ? old : sent;
    }

    /** The region's name, "" for 0 or an id not in the list. */
    private static String name(List<Region> list, long id) {
        for (Region region : list) {
            if (region.id.equals(String.valueOf(id))) {
                return region.name;
            }
        }
        return "";
    }

    private void serveRegions(String path, HttpExchange exchange) throws IOException {
        String body = new String(ApiServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        JsonElement parsed = JsonParser.parseString(body);
        JsonObject params = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        JsonArray data = new JsonArray();
        if ("app/province/list".equals(path)) {
            for (Region region : provinces) {
                data.add(item("provinceId", "province", region));
            }
        } else if ("app/city/list".equals(path)) {
            for (Region region : children(cities, params, "provinceId")) {
                data.add(item("cityId", "city", region));
            }
        } else if ("app/area/list".equals(path)) {
            for (Region region : children(areas, params, "cityId")) {
                data.add(item("areaId", "area", region));
            }
        } else {
            ApiServer.send(exchange, 404, "no such path " + path);
            return;
        }
        ApiServer.send(exchange, 200, envelope(200, "成功", data).toString());
    }

    private static List<Region> children(List<Region> list, JsonObject params, String parentName) {
        JsonElement parent = params.get(parentName);
        List<Region> found = new ArrayList<>();
        if (parent == null || parent.isJsonNull()) {
            return found;
        }
        for (Region region : list) {
            if (region.parentId.equals(parent.getAsString())) {
                found.add(region);
            }
        }
        return found;
    }

    private static JsonObject item(String idName, String nameName, Region region) {
        JsonObject item = new JsonObject();
        item.addProperty(idName, region.id);
        item.addProperty(nameName, region.name);
        return item;
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("data", data);
        return envelope;
    }
}
