/*
 * Reply type that OneToOnePresenter.getListData passes to sendRequest_new for vip/seek/list. The
 * outer class carries a count, an int isVip flag and the list of entries, and the nested static
 * OneToOneList describes one entry. All members are plain fields behind getters and setters, with
 * no checks or derived values, so any value, including null, is stored exactly as given and
 * returned unchanged.
 */
package com.brinevik.xyb.ui.svip.bean;

import java.util.List;

public class OneToOneListBean {

    private int count;
    private int isVip;
    /**
     * getList returns null until setList is called, and it returns the stored list itself rather
     * than a copy, so changes made through it show in this bean.
     */
    private List<OneToOneList> list;

    public int getCount() {
        return count;
    }

    public int getIsVip() {
        return isVip;
    }

    public List<OneToOneList> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setList(List<OneToOneList> list) {
        this.list = list;
    }

    /**
     * Static nested, so an entry can be created without an outer OneToOneListBean instance; it
     * holds one entry's ids, name, avatar, times and flags, mostly as Strings.
     */
    public static class OneToOneList {

        private String teacherId;
        private String name;
        private String userId;
        private String satisfyDegree;
        /**
         * The only int field of an entry, reading 0 until set; delFlag next to it is a String
         * here, whereas RemindBean keeps its delFlag as an int.
         */
        private int isOnline;
        private String avatar;
        private String adept;
        private String updateTime;
        private String delFlag;
        private String addTime;
        private String teacherOneId;
        /**
         * Kept as a String, as in ChatAskBean.
         */
        private String meetCount;

        public String getTeacherId() {
            return teacherId;
        }

        public String getName() {
            return name;
        }

        public String getUserId() {
            return userId;
        }

        public String getSatisfyDegree() {
            return satisfyDegree;
        }

        public int getIsOnline() {
            return isOnline;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAdept() {
            return adept;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getTeacherOneId() {
            return teacherOneId;
        }

        public String getMeetCount() {
            return meetCount;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setSatisfyDegree(String satisfyDegree) {
            this.satisfyDegree = satisfyDegree;
        }

        public void setIsOnline(int isOnline) {
            this.isOnline = isOnline;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setAdept(String adept) {
            this.adept = adept;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setTeacherOneId(String teacherOneId) {
            this.teacherOneId = teacherOneId;
        }

        public void setMeetCount(String meetCount) {
            this.meetCount = meetCount;
        }
    }
}
