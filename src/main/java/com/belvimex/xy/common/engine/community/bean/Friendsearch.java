/*
 * Describes one user in a friend-search result: the user fields inherited from PwUserBase plus a
 * flag for whether the requester already follows that user.
 */
package com.belvimex.xy.common.engine.community.bean;

import com.belvimex.xy.common.engine.account.bean.PwUserBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Friendsearch extends PwUserBase {
    /**
     * "isfollowed":0,//用户是否已关注该患者（取值为0：没有关注、1：已关注， 若请求者是医生， 则例用显示是否已关注 患者的信息标识；
     * 若请求者为本人，则不利用显示该标识去掉该字段）
     */
    private boolean isfollowed;

    public boolean isfollowed() {
        return isfollowed;
    }

    /**
     * The flag is a primitive, so it reads false until it is set.
     */
    public void setIsfollowed(boolean isfollowed) {
        this.isfollowed = isfollowed;
    }

}
