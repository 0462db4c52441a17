/*
 * Describes one search word entry: the word, its description, a recommended picture and two long
 * ids, id and postId, all stored as given.
 */
package com.brinevik.xyb.entity;

public class WordsEntity {

    /**
     * dictDesc : 搜索的文字描述
     * dictWord : 搜索的文字
     * recommendPic : 推荐的图片
     */

    private String dictDesc;
    private String dictWord;
    private long   id;
    /**
     * postId is a separate long from id; it is 0 when unset, and nothing here checks that it
     * refers to an existing post.
     */
    private long   postId;
    private String recommendPic;

    public String getDictDesc() {
        return dictDesc;
    }

    public String getDictWord() {
        return dictWord;
    }

    public long getId() {
        return id;
    }

    public long getPostId() {
        return postId;
    }

    public String getRecommendPic() {
        return recommendPic;
    }

    public void setDictDesc(String dictDesc) {
        this.dictDesc = dictDesc;
    }

    public void setDictWord(String dictWord) {
        this.dictWord = dictWord;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public void setRecommendPic(String recommendPic) {
        this.recommendPic = recommendPic;
    }
}
