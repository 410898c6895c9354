package com.yolanda.cs10.airhealth.adapter;

/**
 * question close listener
 */
public interface QuestionCloseListener {
    /**
     * close question listener
     */
    public void onCloseQuestion(Long questionId);
}
