/*
 * Describes one goods property: property1 holds the property itself, list holds its entries, and
 * index holds an int position kept alongside them. Property1Bean and ListBean have the same five
 * fields with plain accessors, and nothing in this class reads index or checks it against list.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.util.List;

/**
 * @Description 商品的属性的内容
 */

public class PropertiesBean {
    private Property1Bean property1;
    private List<ListBean> list;

    /**
     * index starts at -1 instead of the int default of 0, so a bean whose setIndex was never
     * called reads back -1; setIndex stores any value, including one past the end of list.
     */
    private int index = -1;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Property1Bean getProperty1() {
        return property1;
    }

    public void setProperty1(Property1Bean property1) {
        this.property1 = property1;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so it can be created without a PropertiesBean instance; delFlag and the two
     * ids are int and default to 0 when unset.
     */
    public static class Property1Bean {
        private int delFlag;
        private String desc;
        private String name;
        private int parentId;
        private int propertyId;

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public int getPropertyId() {
            return propertyId;
        }

        public void setPropertyId(int propertyId) {
            this.propertyId = propertyId;
        }
    }

    /**
     * ListBean matches Property1Bean field for field, but the two are distinct types, so an entry
     * from list cannot be assigned to property1 without copying each field.
     */
    public static class ListBean {
        private int delFlag;
        private String desc;
        private String name;
        private int parentId;
        private int propertyId;

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public int getPropertyId() {
            return propertyId;
        }

        public void setPropertyId(int propertyId) {
            this.propertyId = propertyId;
        }
    }
}
