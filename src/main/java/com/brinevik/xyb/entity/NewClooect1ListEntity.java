/*
 * Wrapper holding a single ResponseEntity, read back through getResponse.
 */
package com.brinevik.xyb.entity;

public class NewClooect1ListEntity {

    private ResponseEntity response;

    public ResponseEntity getResponse() {
        return response;
    }
}
