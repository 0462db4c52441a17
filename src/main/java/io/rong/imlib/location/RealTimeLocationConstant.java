package io.rong.imlib.location;

/** States of sharing one's location in real time within a conversation. */
public class RealTimeLocationConstant {
    public enum RealTimeLocationStatus {
        RC_REAL_TIME_LOCATION_STATUS_IDLE, RC_REAL_TIME_LOCATION_STATUS_INCOMING,
        RC_REAL_TIME_LOCATION_STATUS_OUTGOING, RC_REAL_TIME_LOCATION_STATUS_CONNECTED
    }
}
