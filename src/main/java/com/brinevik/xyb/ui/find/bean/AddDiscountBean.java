/*
 * Holds an int id, a text label and a float discount, all set together by the constructor and
 * changeable afterwards through setters; nothing here checks or converts the discount value.
 */
package com.brinevik.xyb.ui.find.bean;

public class AddDiscountBean {

    private int id;
    private String text;
    private float discount;

    public AddDiscountBean(int id,String text,float discount){
        this.id=id;
        this.text=text;
        this.discount=discount;
    }

    public float getDiscount() {
        return discount;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }
}
