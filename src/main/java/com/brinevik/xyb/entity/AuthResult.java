package com.brinevik.xyb.entity;

import java.util.Map;

/**
 * Result of an Alipay auth call. The map holds "resultStatus" and "result"; result is a query
 * string such as success=true&result_code=200&user_id=...; resultCode is its result_code value.
 * With removeBrackets, double quotes around that value are dropped.
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String part : result.split("&")) {
            if (part.startsWith("result_code=")) {
                resultCode = part.substring("result_code=".length());
                if (removeBrackets) {
                    if (resultCode.startsWith("\"")) {
                        resultCode = resultCode.substring(1);
                    }
                    if (resultCode.endsWith("\"")) {
                        resultCode = resultCode.substring(0, resultCode.length() - 1);
                    }
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }
}
