/*
 * Holds a code and a type id, exposed through getters only; nothing here sets them.
 */
package com.brinevik.xyb.ui.group;

public class NewAppList {

    private String code;
    private String typeId;

    public String getCode() {
        return code;
    }

    public String getTypeId() {
        return typeId;
    }
}
