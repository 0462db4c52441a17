/*
 * One campaign entry in the list held by MarketingListBean, with fields that are only stored and
 * returned through getters and setters.
 */
package com.brinevik.xyb.ui.svip.bean;

public class MarketingBean {

    /**
     * Kept as a long, unlike the String ids in the other beans of this package; it reads 0 until
     * set.
     */
    private long campaignId;
    private String cover;
    private String releaseDay;
    private String releaseWeekDay;

    public long getCampaignId() {
        return campaignId;
    }

    public String getCover() {
        return cover;
    }

    public String getReleaseDay() {
        return releaseDay;
    }

    public String getReleaseWeekDay() {
        return releaseWeekDay;
    }

    public void setCampaignId(long campaignId) {
        this.campaignId = campaignId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setReleaseDay(String releaseDay) {
        this.releaseDay = releaseDay;
    }

    public void setReleaseWeekDay(String releaseWeekDay) {
        this.releaseWeekDay = releaseWeekDay;
    }
}
