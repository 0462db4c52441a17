/*
 * Wraps search results for four sections: articles, help posts, mall goods and videos. Each
 * section is held as an untyped Object and is turned into its typed bean only when its getter is
 * called. Each getter serializes the stored value to JSON with the shared Gson instance and parses
 * it back into the target class. When the section is null, the getter returns a new empty bean
 * instead.
 */
package com.brinevik.xyb.ui.mall.bean;

import android.text.TextUtils;

import com.brinevik.xyb.util.GsonUtils;

public class SearchListBean {


    /**
     * Typed as Object so that whatever the JSON parser produced, such as a generic map, can be
     * stored here and reshaped later by the getter.
     */
    private Object articlePostList;
    private Object helpPostList;
    private Object mallGoodsList;
    private Object videoPostList;

    public ArticlePostListBean getArticlePostList() {
        if (articlePostList == null) {
            return new ArticlePostListBean();
        }
        // The JSON round trip is what turns a generic map into the typed bean. It also means each
        // call builds a fresh object, so edits to a returned bean are not written back into this
        // field.
        String data = GsonUtils.gosnUtils().getGson().toJson(articlePostList);
        if (TextUtils.isEmpty(data)) {
            return new ArticlePostListBean();
        }
        return GsonUtils.gosnUtils().getGson().fromJson(data, ArticlePostListBean.class);
    }

    public HelpPostListBean getHelpPostList() {
        if (helpPostList == null) {
            return new HelpPostListBean();
        }
        String data = GsonUtils.gosnUtils().getGson().toJson(helpPostList);
        if (TextUtils.isEmpty(data)) {
            return new HelpPostListBean();
        }
        return GsonUtils.gosnUtils().getGson().fromJson(data, HelpPostListBean.class);
    }

    public MallGoodsListBean getMallGoodsList() {
        if (mallGoodsList == null) {
            return new MallGoodsListBean();
        }
        String data = GsonUtils.gosnUtils().getGson().toJson(mallGoodsList);
        if (TextUtils.isEmpty(data)) {
            return new MallGoodsListBean();
        }
        return GsonUtils.gosnUtils().getGson().fromJson(data, MallGoodsListBean.class);
    }

    public VideoPostListBean getVideoPostList() {
        if (videoPostList == null) {
            return new VideoPostListBean();
        }
        String data = GsonUtils.gosnUtils().getGson().toJson(videoPostList);
        if (TextUtils.isEmpty(data)) {
            return new VideoPostListBean();
        }
        return GsonUtils.gosnUtils().getGson().fromJson(data, VideoPostListBean.class);
    }

    /**
     * Stores the typed bean as given, but the getter still round-trips it through JSON, so it
     * returns a copy with the same content rather than this object.
     */
    public void setArticlePostList(ArticlePostListBean articlePostList) {
        this.articlePostList = articlePostList;
    }

    public void setHelpPostList(HelpPostListBean helpPostList) {
        this.helpPostList = helpPostList;
    }

    public void setMallGoodsList(MallGoodsListBean mallGoodsList) {
        this.mallGoodsList = mallGoodsList;
    }

    public void setVideoPostList(VideoPostListBean videoPostList) {
        this.videoPostList = videoPostList;
    }
}
