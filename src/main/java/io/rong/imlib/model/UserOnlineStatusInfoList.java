/*
 * Fills its list once, in the constructor, from a comma-separated string; null or empty input
 * leaves the list empty.
 */
package io.rong.imlib.model;

import java.util.ArrayList;

/** A user's online status per platform, read from "platform:status,platform:status". */
public class UserOnlineStatusInfoList {
    private final ArrayList<UserOnlineStatusInfo> list = new ArrayList<>();

    public UserOnlineStatusInfoList(String statusList) {
        if (statusList == null || statusList.isEmpty()) {
            return;
        }
        for (String entry : statusList.split(",")) {
            int colon = entry.indexOf(':');
            // Entries with no colon, or with nothing before it, are skipped; only the status is
            // trimmed, so "Android:1, iOS:0" gives the platforms "Android" and " iOS".
            if (colon > 0) {
                list.add(new UserOnlineStatusInfo(entry.substring(0, colon), Integer.parseInt(entry.substring(colon + 1).trim())));
            }
        }
    }

    public ArrayList<UserOnlineStatusInfo> getList() {
        return list;
    }
}
