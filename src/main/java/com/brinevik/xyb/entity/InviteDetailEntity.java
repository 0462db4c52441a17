/*
 * Holds a phone string and an int status for one invite detail entry.
 */
package com.brinevik.xyb.entity;

public class InviteDetailEntity {

    /**
     * The field is capitalized as Phone, which is why the setter can assign it without this: the
     * parameter is the lowercase phone.
     */
    private String Phone;
    private int status;

    public String getPhone() {
        return Phone;
    }

    public int getStatus() {
        return status;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
