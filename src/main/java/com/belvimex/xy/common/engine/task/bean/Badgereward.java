/*
 * Jackson bean for one badge entry inside the Badge lists. Every field is a String whose name
 * matches its JSON key, snake_case included, so Jackson's default getter and setter naming maps
 * the keys without annotations. Values that look numeric, such as ids, day counts and ordering,
 * are kept as text, and callers must parse them and handle missing or non-numeric input. Unknown
 * keys are ignored on reading, and null fields are omitted on writing.
 */
package com.belvimex.xy.common.engine.task.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Badgereward extends JacksonBeanBase {
    /**
     * Field and accessor names must stay exactly as the JSON keys; a renamed one would just stay
     * null, because unknown properties are ignored instead of failing.
     */
    private String award_condition;
    private String award_status;
    private String award_type;
    private String descrip;
    /**
     * Held as text; a caller needing a number must parse it, so Integer.parseInt("7") gives 7, and
     * must guard against null or empty values first.
     */
    private String expired_days;
    private String icon;
    private String image;
    private String isopen;
    /**
     * Ids are strings here, so comparisons must use equals rather than ==.
     */
    private String log_id;
    /**
     * A single String despite the plural name; this class does not split it into separate values.
     */
    private String medal_gids;
    private String medal_id;
    private String medal_type;
    private String name;
    private String receive_type;
    /**
     * Sorting on this as text puts "10" before "9", so parse it first for numeric order.
     */
    private String vieworder;

    public String getAward_condition() {
        return this.award_condition;
    }

    public String getAward_status() {
        return this.award_status;
    }

    public String getAward_type() {
        return this.award_type;
    }

    public String getDescrip() {
        return this.descrip;
    }

    public String getExpired_days() {
        return this.expired_days;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getImage() {
        return this.image;
    }

    public String getIsopen() {
        return this.isopen;
    }

    public String getLog_id() {
        return this.log_id;
    }

    public String getMedal_gids() {
        return this.medal_gids;
    }

    public String getMedal_id() {
        return this.medal_id;
    }

    public String getMedal_type() {
        return this.medal_type;
    }

    public String getName() {
        return this.name;
    }

    public String getReceive_type() {
        return this.receive_type;
    }

    public String getVieworder() {
        return this.vieworder;
    }

    public void setAward_condition(String award_condition) {
        this.award_condition = award_condition;
    }

    public void setAward_status(String award_status) {
        this.award_status = award_status;
    }

    public void setAward_type(String award_type) {
        this.award_type = award_type;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public void setExpired_days(String expired_days) {
        this.expired_days = expired_days;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public void setMedal_gids(String medal_gids) {
        this.medal_gids = medal_gids;
    }

    public void setMedal_id(String medal_id) {
        this.medal_id = medal_id;
    }

    public void setMedal_type(String medal_type) {
        this.medal_type = medal_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReceive_type(String receive_type) {
        this.receive_type = receive_type;
    }

    public void setVieworder(String vieworder) {
        this.vieworder = vieworder;
    }
}
