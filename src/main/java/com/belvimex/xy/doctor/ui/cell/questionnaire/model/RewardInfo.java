/*
 * Serializable holder for a questionnaire's reward text and its description.
 * RewardFragment.buildRewardInfo fills it from the current text of its two views.
 */
package com.belvimex.xy.doctor.ui.cell.questionnaire.model;

import java.io.Serializable;

/**
 *
 * 问卷回报信息
 */
public final class RewardInfo implements Serializable{

    private String reward;      //回报
    private String describe;   //问卷描述

    public final String getReward() {
        return reward;
    }

    public final void setReward(String reward) {
        this.reward = reward;
    }

    public final String getDescribe() {
        return describe;
    }

    public final void setDescribe(String describe) {
        this.describe = describe;
    }

}
