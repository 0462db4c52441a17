/*
 * Holds one logistics record as a text String and a time String, set and read back unchanged, and
 * Serializable so it can travel inside the record list of LogisticsInfoEntity.
 */
package com.brinevik.xyb.ui.shopping.bean;

import java.io.Serializable;

public class LogisticsEntity implements Serializable {
    private String recordContext;
    private String recordTime;

    public String getRecordContext() {
        return recordContext;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordContext(String recordContext) {
        this.recordContext = recordContext;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }
}
