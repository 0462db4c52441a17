package com.brinevik.xyb.ui.find.bean;

/**
 * Answer of the detail requests for a recruitment, an idle item or a shop transfer: the item
 * under "result".
 */
public class EquipmentTransferResultEntity {
    private EquipmentTransferEntity result;

    public EquipmentTransferEntity getResult() {
        return result;
    }

    public void setResult(EquipmentTransferEntity result) {
        this.result = result;
    }
}
