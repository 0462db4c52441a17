/*
 * Wraps the shop list returned by receipt/shop/list, which both CollectClothesPresenter and
 * InputShopPresenter request and pass to their views through OnSuccessShop. The nested
 * ShopInfoEntity holds one shop's text details and its long id, with plain accessors. The list
 * field stays null until it is set.
 */
package com.brinevik.xyb.ui.find.electronicbill.bean;

import java.util.ArrayList;

public class ShopListInfoEntity {
    private ArrayList<ShopInfoEntity> list;

    public ArrayList<ShopInfoEntity> getList() {
        return list;
    }

    public void setList(ArrayList<ShopInfoEntity> list) {
        this.list = list;
    }

    /**
     * Its field names match the keys InputShopPresenter.AddShopInfo sends, so a shop's values can
     * be read back into that call.
     */
    public static class ShopInfoEntity {
        private String businessTime;
        private String shopAddress;
        private String shopMobile;
        private String shopName;
        private String shopRead;
        private String tradeNo;
        private String addTime;
        /**
         * Kept as a long to match the shopId parameter of InputShopPresenter.AddShopInfo. There,
         * -1 selects adding a new shop, and any other value, including 0, selects editing the shop
         * with that id.
         */
        private long shopId;


        /**
         * The only declared constructor, so code that builds an instance must give an id and a
         * name. Every other field stays null until its setter runs.
         */
        public ShopInfoEntity(long shopid, String shopname) {
            this.shopId = shopid;
            this.shopName = shopname;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getBusinessTime() {
            return businessTime;
        }

        public void setBusinessTime(String businessTime) {
            this.businessTime = businessTime;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public void setShopAddress(String shopAddress) {
            this.shopAddress = shopAddress;
        }

        public long getShopId() {
            return shopId;
        }

        public void setShopId(long shopId) {
            this.shopId = shopId;
        }

        public String getShopMobile() {
            return shopMobile;
        }

        public void setShopMobile(String shopMobile) {
            this.shopMobile = shopMobile;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopRead() {
            return shopRead;
        }

        public void setShopRead(String shopRead) {
            this.shopRead = shopRead;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }


    }
}
