package com.brinevik.xyb.ui.find.material.bean;

import java.util.List;

/**
 * One material (material/visit): who provided it, its pictures and text, the points it costs
 * (deductScore) and the points the user has (score). download tells whether the user has already
 * redeemed it: its materialId is empty until then.
 */
public class MaterialInfoBean {
    private String provideAvatar;
    private String provideName;
    private int score;
    private int deductScore;
    private List<ImgListBean> imgList;
    private String modifyArticle;
    private Download download;

    public String getProvideAvatar() {
        return provideAvatar;
    }

    public String getProvideName() {
        return provideName;
    }

    public int getScore() {
        return score;
    }

    public int getDeductScore() {
        return deductScore;
    }

    public List<ImgListBean> getImgList() {
        return imgList;
    }

    public String getModifyArticle() {
        return modifyArticle;
    }

    public Download getDownload() {
        return download;
    }

    /**
     * The user's redemption of this material. ispayWay is kept on the client only.
     */
    public static class Download {
        private String materialId;
        private transient boolean ispayWay;

        public String getMaterialId() {
            return materialId;
        }

        public boolean ispayWay() {
            return ispayWay;
        }

        public void setIspayWay(boolean ispayWay) {
            this.ispayWay = ispayWay;
        }
    }
}
