/*
 * Wrapper for a list of NewMessageEntity; the list is null unless filled in.
 */
package com.brinevik.xyb.entity;

import java.util.List;

public class NewMessageListEntity {

    private List<NewMessageEntity> list;

    public List<NewMessageEntity> getList() {
        return list;
    }
}
