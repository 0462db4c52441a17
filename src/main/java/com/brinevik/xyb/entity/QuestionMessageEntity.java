/*
 * A question and its answer: the question text, the answer text, the answer time, and the time the
 * question was added, all as strings.
 */
package com.brinevik.xyb.entity;

public class QuestionMessageEntity {

    private String content;
    private String answer;
    private String answerTime;
    private String addTimeStr;

    public String getContent() {
        return content;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public String getAddTimeStr() {
        return addTimeStr;
    }
}
