/*
 * Carries one medicine record as a Jackson-mapped bean with an int id and free-text string fields.
 * Unknown JSON properties are ignored when reading, and any string field left null is omitted when
 * writing.
 */
package com.belvimex.xy.common.engine.medicine.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyMedicineBase extends JacksonBeanBase {
    /**
     * A primitive, so it is always serialized, as 0 when it was never set.
     */
    private int id;
    /**
     * name, general_name and trade_name are three separate fields; nothing here derives one from
     * another or keeps them consistent.
     */
    private String name;
    private String general_name;
    private String trade_name;
    private String indication;
    private String instructions;
    private String app_logo;
    /**
     * Kept as a String rather than a number, so a caller that needs a count must parse it, and a
     * non-numeric value is not rejected by this bean.
     */
    private String use_count;
    private String adverse_reactions;

    public int getId() {
        return this.id;
    }

    public void setId(int paramInt) {
        this.id = paramInt;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String paramString) {
        this.name = paramString;
    }

    public String getGeneral_name() {
        return this.general_name;
    }

    public void setGeneral_name(String paramString) {
        this.general_name = paramString;
    }

    public String getTrade_name() {
        return this.trade_name;
    }

    public void setTrade_name(String paramString) {
        this.trade_name = paramString;
    }

    public String getIndication() {
        return this.indication;
    }

    public void setIndication(String paramString) {
        this.indication = paramString;
    }

    public String getInstructions() {
        return this.instructions;
    }

    public void setInstructions(String paramString) {
        this.instructions = paramString;
    }

    public String getApp_logo() {
        return this.app_logo;
    }

    public void setApp_logo(String paramString) {
        this.app_logo = paramString;
    }

    public String getUse_count() {
        return this.use_count;
    }

    public void setUse_count(String paramString) {
        this.use_count = paramString;
    }

    public String getAdverse_reactions() {
        return this.adverse_reactions;
    }

    public void setAdverse_reactions(String paramString) {
        this.adverse_reactions = paramString;
    }
}
