/*
 * Holds one master/apprentice record as a Jackson-mapped bean: unknown JSON properties are skipped
 * when reading, and null fields are left out when writing.
 */
package com.belvimex.xy.common.engine.masapp.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyMasterApprenticeBase extends JacksonBeanBase {
    private int id;
    private int master_id;
    private int apprentice_id;
    /**
     * The only field here that can be null, so it is the only one NON_NULL can drop from output;
     * the int fields default to 0 and are always written.
     */
    private String create_time;
    private int status;

    public int getId() {
        return this.id;
    }

    public void setId(int paramInt) {
        this.id = paramInt;
    }

    public int getMaster_id() {
        return this.master_id;
    }

    public void setMaster_id(int paramInt) {
        this.master_id = paramInt;
    }

    public int getApprentice_id() {
        return this.apprentice_id;
    }

    public void setApprentice_id(int paramInt) {
        this.apprentice_id = paramInt;
    }

    public String getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(String paramString) {
        this.create_time = paramString;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int paramInt) {
        this.status = paramInt;
    }
}
