/*
 * A fixed triple of id, name and url strings, all set once by the constructor.
 */
package com.brinevik.xyb.entity;

public class UserModel {

    private String id;
    private String name;
    private String url;

    public UserModel(String id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
