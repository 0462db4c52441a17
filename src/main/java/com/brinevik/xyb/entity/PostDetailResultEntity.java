/*
 * Wrapper holding one PostDetailEntity under the field result.
 */
package com.brinevik.xyb.entity;

public class PostDetailResultEntity {

    private PostDetailEntity result;

    public PostDetailEntity getResult() {
        return result;
    }
}
