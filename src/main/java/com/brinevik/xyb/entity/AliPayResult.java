package com.brinevik.xyb.entity;

/**
 * Result of an Alipay pay call. The raw string looks like
 * resultStatus={9000};memo={...};result={...}; each value is the text between "key={" and the
 * closing "}" of that part. A key that is missing reads as null.
 */
public class AliPayResult {

    private static final String[] KEYS = {"resultStatus", "result", "memo"};

    private String resultStatus;
    private String result;

    public AliPayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
    }

    /**
     * A part ends where the next ";key={" of a known key starts, or at the end of the string.
     */
    private static String getValue(String raw, String key) {
        String prefix = key + "={";
        int start;
        if (raw.startsWith(prefix)) {
            start = 0;
        } else {
            start = raw.indexOf(";" + prefix);
            if (start < 0) {
                return null;
            }
            start++;
        }
        int valueStart = start + prefix.length();
        int end = raw.length();
        for (String other : KEYS) {
            int next = raw.indexOf(";" + other + "={", valueStart);
            if (next >= 0 && next < end) {
                end = next;
            }
        }
        String value = raw.substring(valueStart, end);
        if (value.endsWith("}")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
