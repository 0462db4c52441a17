package com.brinevik.xyb.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the API stand-in: each user's shipping addresses (new API, logged-in user).
 *
 * - user/address/add {name, mobile, province, city, area, street, isDefault, provinceId, cityId,
 *   areaId}: stores a new address for the user; answers ResultEntity {result: the new addressId}.
 * - user/address/edit {addressId, and the same fields}: replaces the fields of one of the user's
 *   addresses; an id the user doesn't have is refused (地址不存在). Answers {result: addressId}.
 * - user/address/lists {}: the user's addresses as AddressListEntity {count, list}, the default
 *   one first.
 * - user/address/del {addressId}: removes one of the user's addresses (地址不存在 otherwise);
 *   answers {result: addressId}.
 * - userInfo/checkAddressAndCoupon {}: CheckInfoEntity {addressCount, userAddress: the default
 *   address, else the first one, else none}.
 * Name, mobile, province, city, area and street are required (the region ids are kept as sent);
 * a user has at most one default address, so saving one with isDefault 1 clears the others.
 */
public class AddressApi {
    /** One address, in the fields of the app's AddressEntity. */
    private static class Address {
        long addressId;
        String name;
        String mobile;
        String province;
        String city;
        String area;
        String street;
        String provinceId;
        String cityId;
        String areaId;
        int isDefault;
    }

    private final AtomicLong ids = new AtomicLong();
    /** Each user's addresses by user id, in the order added. */
    private final Map<Long, List<Address>> addresses = new ConcurrentHashMap<>();

    void register(ApiServer server) {
        server.on("user/address/add", call -> {
            List<Address> mine = of(call.user());
            Address address = new Address();
            fill(address, call);
            synchronized (mine) {
                address.addressId = ids.incrementAndGet();
                keepOneDefault(mine, address);
                mine.add(address);
            }
            return result(address.addressId);
        });
        server.on("user/address/edit", call -> {
            List<Address> mine = of(call.user());
            long addressId = call.number("addressId", 0);
            synchronized (mine) {
                Address address = null;
                for (Address a : mine) {
                    if (a.addressId == addressId) {
                        address = a;
                    }
                }
                if (address == null) {
                    throw new ApiServer.ApiException(400, "地址不存在");
                }
                fill(address, call);
                keepOneDefault(mine, address);
            }
            return result(addressId);
        });
        server.on("user/address/del", call -> {
            List<Address> mine = of(call.user());
            long addressId = call.number("addressId", 0);
            synchronized (mine) {
                if (!mine.removeIf(a -> a.addressId == addressId)) {
                    throw new ApiServer.ApiException(400, "地址不存在");
                }
            }
            return result(addressId);
        });
        server.on("userInfo/checkAddressAndCoupon", call -> {
            List<Address> mine = of(call.user());
            JsonObject result = new JsonObject();
            synchronized (mine) {
                result.addProperty("addressCount", mine.size());
                Address chosen = mine.isEmpty() ? null : mine.get(0);
                for (Address a : mine) {
                    if (a.isDefault == 1) {
                        chosen = a;
                    }
                }
                if (chosen != null) {
                    result.add("userAddress", new Gson().toJsonTree(chosen));
                }
            }
            return result;
        });
        server.on("user/address/lists", call -> {
            List<Address> mine = of(call.user());
            List<Address> list = new ArrayList<>();
            synchronized (mine) {
                for (Address a : mine) {
                    if (a.isDefault == 1) {
                        list.add(0, a);
                    } else {
                        list.add(a);
                    }
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("count", list.size());
            result.add("list", new Gson().toJsonTree(list));
            return result;
        });
    }

    /**
     * One of the user's addresses as an order keeps it: {name, mobile, address (province, city,
     * area and street together)}; null when the user has no address with that id.
     */
    public JsonObject address(long userId, long addressId) {
        List<Address> mine = addresses.get(userId);
        if (mine != null) {
            synchronized (mine) {
                for (Address a : mine) {
                    if (a.addressId == addressId) {
                        JsonObject j = new JsonObject();
                        j.addProperty("name", a.name);
                        j.addProperty("mobile", a.mobile);
                        j.addProperty("address", a.province + a.city + a.area + a.street);
                        return j;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The user's default address, else the first one, in the fields of the app's AddressEntity
     * (as userInfo/checkAddressAndCoupon gives it); null when the user has none.
     */
    public JsonObject defaultAddress(long userId) {
        List<Address> mine = addresses.get(userId);
        if (mine == null) {
            return null;
        }
        synchronized (mine) {
            Address chosen = mine.isEmpty() ? null : mine.get(0);
            for (Address a : mine) {
                if (a.isDefault == 1) {
                    chosen = a;
                }
            }
            return chosen == null ? null : new Gson().toJsonTree(chosen).getAsJsonObject();
        }
    }

    private List<Address> of(ServerState.User user) {
        return addresses.computeIfAbsent(user.id, id -> new ArrayList<>());
    }

    /** Takes the sent fields; the required ones are checked before anything changes. */
    private static void fill(Address address, ApiServer.Call call) throws ApiServer.ApiException {
        String name = call.required("name");
        String mobile = call.required("mobile");
        String province = call.required("province");
        String city = call.required("city");
        String area = call.required("area");
        String street = call.required("street");
        int isDefault = (int) call.number("isDefault", 0);
        address.name = name;
        address.mobile = mobile;
        address.province = province;
        address.city = city;
        address.area = area;
        address.street = street;
        address.provinceId = call.string("provinceId");
        address.cityId = call.string("cityId");
        address.areaId = call.string("areaId");
        address.isDefault = isDefault;
    }

    private static void keepOneDefault(List<Address> mine, Address saved) {
        if (saved.isDefault == 1) {
            for (Address a : mine) {
                if (a != saved) {
                    a.isDefault = 0;
                }
            }
        }
    }

    private static JsonObject result(long addressId) {
        JsonObject result = new JsonObject();
        result.addProperty("result", addressId);
        return result;
    }
}
