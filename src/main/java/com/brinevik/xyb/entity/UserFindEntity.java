package com.brinevik.xyb.entity;

import java.util.List;

/**
 * Answer of xyb/my/imLists: name and avatar (userId, userName, avatar) of each user asked for.
 */
public class UserFindEntity {
    private List<UserEntity> list;

    public List<UserEntity> getList() {
        return list;
    }
}
