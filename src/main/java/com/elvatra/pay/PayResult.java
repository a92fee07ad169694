/*
 * Takes the text between "resultStatus={" and the next closing brace out of the raw string; if
 * either marker is missing, getResultStatus() returns null.
 */
package com.elvatra.pay;

/**
 * Reads the Alipay SDK's result string, "resultStatus={9000};result={...};memo={...}".
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        String key = "resultStatus={";
        int start = rawResult.indexOf(key);
        if (start >= 0) {
            start += key.length();
            int end = rawResult.indexOf('}', start);
            if (end >= 0) {
                // For "resultStatus={9000};result={...}" this gives "9000".
                resultStatus = rawResult.substring(start, end);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
