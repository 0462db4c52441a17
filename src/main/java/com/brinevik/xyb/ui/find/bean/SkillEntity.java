/*
 * Plain holder of six values read and written only through getters and setters, with no
 * validation.
 */
package com.brinevik.xyb.ui.find.bean;

public class SkillEntity {
    private String addTime;
    private String updateTime;
    /**
     * delFlag is a long that reads 0 when never set, while skillId is text and may be null.
     */
    private long delFlag;
    private String skillId;
    private String desc;
    private String skillName;

    /**
     * addTime and updateTime are kept as raw strings, and no parsing or ordering between them is
     * done here.
     */
    public String getAddTime() {
        return addTime;
    }

    public long getDelFlag() {
        return delFlag;
    }

    public String getDesc() {
        return desc;
    }

    public String getSkillId() {
        return skillId;
    }

    public String getSkillName() {
        return skillName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setDelFlag(long delFlag) {
        this.delFlag = delFlag;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
