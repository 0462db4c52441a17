/*
 * Builds a lookup, once at class load, from RongIMClient.ErrorCode ordinal to a small case number,
 * so code can switch on a plain int instead of on enum ordinals that shift when constants are
 * reordered. Each listed constant gets its own number from 1 to 37, in the order written here. Any
 * ErrorCode not listed keeps the array default of 0. Only the static initializer fills the table;
 * readers then index it with code.ordinal().
 */
package io.rong.imlib;

class ErrorCodeSwitchMap {

    /**
     * Indexed by ErrorCode.ordinal(), where a value of 0 means the code has no case here. final
     * fixes only the array reference, not its entries.
     */
    static final int[] CASE_BY_ORDINAL;

    static {
        // The size comes from values().length at run time, so every ordinal of the loaded
        // ErrorCode is a valid index even if the enum has more constants than are listed. For
        // example, with 50 constants the array has 50 slots, and the 13 unlisted ones read 0.
        CASE_BY_ORDINAL = new int[RongIMClient.ErrorCode.values().length];
        // Each assignment sits in its own try. A constant missing from the loaded ErrorCode
        // (NoSuchFieldError) then skips only that entry and leaves its slot 0, without aborting
        // class initialization or the entries after it.
        try {
            // If CONNECTED has ordinal 0, slot 0 becomes 1. If it moved to ordinal 4, slot 4 would
            // become 1 instead, so case 1 keeps meaning CONNECTED.
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.CONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.BIZ_ERROR_RECONNECT_SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError ex2) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.RC_DISCONN_KICK.ordinal()] = 3;
        } catch (NoSuchFieldError ex3) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError ex4) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.RC_CONN_SERVER_UNAVAILABLE.ordinal()] = 5;
        } catch (NoSuchFieldError ex5) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.RC_CONN_USER_BLOCKED.ordinal()] = 6;
        } catch (NoSuchFieldError ex6) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.RC_DISCONN_USER_BLOCKED.ordinal()] = 7;
        } catch (NoSuchFieldError ex7) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.RC_CONN_PROTO_VERSION_ERROR.ordinal()] = 8;
        } catch (NoSuchFieldError ex8) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.RC_CONN_ID_REJECT.ordinal()] = 9;
        } catch (NoSuchFieldError ex9) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.RC_CONN_NOT_AUTHRORIZED.ordinal()] = 10;
        } catch (NoSuchFieldError ex10) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.RC_CONN_PACKAGE_NAME_INVALID.ordinal()] = 11;
        } catch (NoSuchFieldError ex11) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.RC_CONN_APP_BLOCKED_OR_DELETED.ordinal()] = 12;
        } catch (NoSuchFieldError ex12) {
        }
        try {
            // Numbers rise by one per statement, with no gaps or repeats. A new entry takes the
            // next unused number, 38, because reusing a number would make two codes share one
            // case.
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.RC_QUERY_ACK_NO_DATA.ordinal()] = 13;
        } catch (NoSuchFieldError ex13) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.RC_MSG_DATA_INCOMPLETE.ordinal()] = 14;
        } catch (NoSuchFieldError ex14) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.BIZ_ERROR_CLIENT_NOT_INIT.ordinal()] = 15;
        } catch (NoSuchFieldError ex15) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.BIZ_ERROR_DATABASE_ERROR.ordinal()] = 16;
        } catch (NoSuchFieldError ex16) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.BIZ_ERROR_INVALID_PARAMETER.ordinal()] = 17;
        } catch (NoSuchFieldError ex17) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.BIZ_ERROR_NO_CHANNEL.ordinal()] = 18;
        } catch (NoSuchFieldError ex18) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.BIZ_ERROR_CONNECTING.ordinal()] = 19;
        } catch (NoSuchFieldError ex19) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.RC_MSG_SEND_FAIL.ordinal()] = 20;
        } catch (NoSuchFieldError ex20) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.RC_NET_CHANNEL_INVALID.ordinal()] = 21;
        } catch (NoSuchFieldError ex21) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.RC_NET_UNAVAILABLE.ordinal()] = 22;
        } catch (NoSuchFieldError ex22) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.RC_MSG_RESP_TIMEOUT.ordinal()] = 23;
        } catch (NoSuchFieldError ex23) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.RC_HTTP_SEND_FAIL.ordinal()] = 24;
        } catch (NoSuchFieldError ex24) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.RC_HTTP_REQ_TIMEOUT.ordinal()] = 25;
        } catch (NoSuchFieldError ex25) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.RC_HTTP_RECV_FAIL.ordinal()] = 26;
        } catch (NoSuchFieldError ex26) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.RC_NAVI_RESOURCE_ERROR.ordinal()] = 27;
        } catch (NoSuchFieldError ex27) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.RC_NODE_NOT_FOUND.ordinal()] = 28;
        } catch (NoSuchFieldError ex28) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.RC_DOMAIN_NOT_RESOLVE.ordinal()] = 29;
        } catch (NoSuchFieldError ex29) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.RC_SOCKET_NOT_CREATED.ordinal()] = 30;
        } catch (NoSuchFieldError ex30) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.RC_SOCKET_DISCONNECTED.ordinal()] = 31;
        } catch (NoSuchFieldError ex31) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.RC_PONG_RECV_FAIL.ordinal()] = 32;
        } catch (NoSuchFieldError ex32) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.RC_CONN_ACK_TIMEOUT.ordinal()] = 33;
        } catch (NoSuchFieldError ex33) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.RC_CONN_OVERFREQUENCY.ordinal()] = 34;
        } catch (NoSuchFieldError ex34) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.RC_CONN_REFUSED.ordinal()] = 35;
        } catch (NoSuchFieldError ex35) {
        }
        try {
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.RC_CONN_REDIRECTED.ordinal()] = 36;
        } catch (NoSuchFieldError ex36) {
        }
        try {
            // 37 is the highest case number. A switch over this table falls back on 0 for every
            // code not listed above.
            CASE_BY_ORDINAL[RongIMClient.ErrorCode.RC_NETWORK_IS_DOWN_OR_UNREACHABLE.ordinal()] = 37;
        } catch (NoSuchFieldError ex37) {
        }
    }
}
