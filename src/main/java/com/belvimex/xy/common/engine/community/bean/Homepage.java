/*
 * Holds a user's personal page: the PwUserBase fields plus four counts, for joined groups,
 * followed patients, follows and fans. All four are primitive ints, so each is always written to
 * JSON and reads 0 when absent.
 */
package com.belvimex.xy.common.engine.community.bean;

import com.belvimex.xy.common.engine.account.bean.PwUserBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 个人主页
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Homepage extends PwUserBase {
    /**
     * "groupCount": 0, 加入过的群组数量；
     */
    private int groupCount;
    /**
     * "patientCount":0 关注的患者数量
     */
    private int patientCount;

    /**
     * Counts are stored as given; nothing here checks that they are non-negative.
     */
    public int getGroupCount() {
        return groupCount;
    }

    public int getPatientCount() {
        return patientCount;
    }


    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    public void setPatientCount(int patientCount) {
        this.patientCount = patientCount;
    }

    /** How many the user follows, and how many follow the user. */
    private int follows;
    private int fans;

    public int getFollows() {
        return follows;
    }

    public void setFollows(int follows) {
        this.follows = follows;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }
}
