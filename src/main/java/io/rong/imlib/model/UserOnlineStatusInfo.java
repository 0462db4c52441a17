/*
 * Immutable pair of a platform name and an integer status; both are fixed in the constructor and
 * only read afterwards.
 */
package io.rong.imlib.model;

/** Whether a user is online on one platform. */
public class UserOnlineStatusInfo {
    private final String platform;
    private final int serviceStatus;

    public UserOnlineStatusInfo(String platform, int serviceStatus) {
        this.platform = platform;
        this.serviceStatus = serviceStatus;
    }

    public String getPlatform() {
        return platform;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }
}
