/*
 * Holds one job record as plain fields with pass-through accessors. The id is a primitive long
 * defaulting to 0, and the other values are Strings that stay null until set.
 */
package com.brinevik.xyb.ui.find.bean;

public class JobEntity {

    private String addTime;
    private String delFlag;
    private long id;
    private String jobName;
    /**
     * Kept as a String, so sorting by it compares text: "10" sorts before "9" unless the value is
     * parsed into a number first.
     */
    private String order;
    private String typeName;

    public String getAddTime() {
        return addTime;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public long getId() {
        return id;
    }

    public String getJobName() {
        return jobName;
    }

    public String getOrder() {
        return order;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
