/*
 * Holds the body of a rating message: one float rating, with its getter and setter.
 */
package com.belvimex.app.wechat.bean;

/**
 * 评分消息体
 */
public class EMRatingMessageBody extends EMMessageBody {
    private float rating;

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }
}
