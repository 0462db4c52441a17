/*
 * Wraps a response made of an integer code, a data envelope typed to JobListModel and a list of
 * message entities. Plain accessors store and return all three unchanged.
 */
package com.brinevik.xyb.ui.find.bean;

import com.brinevik.xyb.logic.network.HttpResponseDataEntity;
import com.brinevik.xyb.logic.network.HttpResponseMessageEntity;

import java.util.List;

public class JobListEn {
    private int code;
    /**
     * The type argument ties the envelope to JobListModel, so getData yields
     * HttpResponseDataEntity<JobListModel> without a cast.
     */
    private HttpResponseDataEntity<JobListModel> data;
    private List<HttpResponseMessageEntity> messages;

    public int getCode() {
        return code;
    }

    public HttpResponseDataEntity<JobListModel> getData() {
        return data;
    }

    public List<HttpResponseMessageEntity> getMessages() {
        return messages;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(HttpResponseDataEntity<JobListModel> data) {
        this.data = data;
    }

    public void setMessages(List<HttpResponseMessageEntity> messages) {
        this.messages = messages;
    }
}
