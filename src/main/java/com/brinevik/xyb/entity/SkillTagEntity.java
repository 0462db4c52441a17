/*
 * A skill tag with an id and a name, plus a checked flag, which is the only field with a setter;
 * it implements Serializable.
 */
package com.brinevik.xyb.entity;

import java.io.Serializable;

public class SkillTagEntity implements Serializable {

    private long id;
    private String tagName;
    private boolean checked;

    public long getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
