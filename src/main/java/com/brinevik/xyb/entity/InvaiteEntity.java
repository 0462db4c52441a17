/*
 * Holds invite page data: content text, rule texts, an invite URL and a HomeAvdBean. It also
 * declares two inner classes of coupon-like fields, InviteRewardData and UserRewardData. Both
 * inner classes are non-static, so each instance is tied to an enclosing InvaiteEntity. The outer
 * class's accessors are plain reads and writes of its fields.
 */
package com.brinevik.xyb.entity;

public class InvaiteEntity {
    private String content;
    /**
     * Returned by reference, so changes made through getInviteAdv() affect this entity's object.
     */
    private HomeAvdBean inviteAdv;
    private String inviteRule;
    private String inviteUrl;
    private String userRule;

    public String getContent() {
        return this.content;
    }

    public HomeAvdBean getInviteAdv() {
        return this.inviteAdv;
    }

    public String getInviteRule() {
        return this.inviteRule;
    }

    public String getInviteUrl() {
        return this.inviteUrl;
    }

    public String getUserRule() {
        return this.userRule;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setInviteAdv(HomeAvdBean inviteAdv) {
        this.inviteAdv = inviteAdv;
    }

    public void setInviteRule(String inviteRule) {
        this.inviteRule = inviteRule;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public void setUserRule(String userRule) {
        this.userRule = userRule;
    }

    /**
     * A public non-static inner class, so code outside creates one as outer.new InviteRewardData()
     * and every instance keeps a hidden reference to its InvaiteEntity. Its useWay is an int,
     * unlike the String useWay in UserRewardData, so values do not transfer between the two
     * without conversion.
     */
    public class InviteRewardData {
        private String couponId;
        private String desc;
        private String expire;
        /**
         * money and threshold are Strings, so a comparison such as whether an amount reaches the
         * threshold needs parsing first. As strings, "100" sorts before "20".
         */
        private String money;
        private String name;
        private String threshold;
        /**
         * Starts at 0 until setUseWay is called.
         */
        private int useWay;

        public String getCouponId() {
            return this.couponId;
        }

        public String getDesc() {
            return this.desc;
        }

        public String getExpire() {
            return this.expire;
        }

        public String getMoney() {
            return this.money;
        }

        public String getName() {
            return this.name;
        }

        public String getThreshold() {
            return this.threshold;
        }

        public int getUseWay() {
            return this.useWay;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setExpire(String expire) {
            this.expire = expire;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setThreshold(String threshold) {
            this.threshold = threshold;
        }

        public void setUseWay(int useWay) {
            this.useWay = useWay;
        }
    }

    /**
     * Private and non-static, so only code inside InvaiteEntity can name or create it, and each
     * instance holds a reference to an enclosing InvaiteEntity. Its fields are the same as
     * InviteRewardData's except that useWay is a String.
     */
    private class UserRewardData {
        private String couponId;
        private String desc;
        private String expire;
        private String money;
        private String name;
        private String threshold;
        /**
         * A String here, so an unset value is null rather than the 0 an int would give.
         */
        private String useWay;

        public String getCouponId() {
            return this.couponId;
        }

        public String getDesc() {
            return this.desc;
        }

        public String getExpire() {
            return this.expire;
        }

        public String getMoney() {
            return this.money;
        }

        public String getName() {
            return this.name;
        }

        public String getThreshold() {
            return this.threshold;
        }

        public String getUseWay() {
            return this.useWay;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setExpire(String expire) {
            this.expire = expire;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setThreshold(String threshold) {
            this.threshold = threshold;
        }

        public void setUseWay(String useWay) {
            this.useWay = useWay;
        }
    }
}
