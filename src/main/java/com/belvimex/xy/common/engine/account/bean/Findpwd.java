package com.belvimex.xy.common.engine.account.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Reply to the find-password SMS: the status that the find-password call sends back.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Findpwd extends JacksonBeanBase {
    /**
     * Jackson takes the key "statu" from these accessors. Unknown keys in the reply are ignored,
     * and a null status is left out when written.
     */
    private String statu;

    public String getStatu() {
        return statu;
    }

    public void setStatu(String statu) {
        this.statu = statu;
    }
}
