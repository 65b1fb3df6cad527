/*
 * Describes one follower in the my-fans list: the PwUserBase fields plus whether the requester
 * follows that user, held as a boolean that reads false when absent.
 */
package com.belvimex.xy.common.engine.community.bean;

import com.belvimex.xy.common.engine.account.bean.PwUserBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 获取我的粉丝
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Myfans extends PwUserBase {
    /**
     * "isfollowed":0,//关注状态（取值为0：没有关注、1：已关注,当请求者是医生用来显示医生是否已关注患者）
     */
    private boolean isfollowed;

    public boolean isfollowed() {
        return isfollowed;
    }

    public void setIsfollowed(boolean isfollowed) {
        this.isfollowed = isfollowed;
    }

}
