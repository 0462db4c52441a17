/*
 * Holds three independent boolean flags, all false until set; the accessors follow the is/set
 * form, so their property names are ok, defectsOk and null.
 */
package com.brinevik.xyb.entity;

public class ShareOkEntity {
    private boolean isOk;
    private boolean isDefectsOk;
    private boolean isNull;

    public boolean isDefectsOk() {
        return isDefectsOk;
    }

    public boolean isNull() {
        return isNull;
    }

    public boolean isOk() {
        return isOk;
    }

    public void setDefectsOk(boolean defectsOk) {
        isDefectsOk = defectsOk;
    }

    public void setNull(boolean aNull) {
        isNull = aNull;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }
}
