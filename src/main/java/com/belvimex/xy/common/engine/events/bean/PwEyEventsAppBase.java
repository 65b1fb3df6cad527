/*
 * Jackson bean holding an event ID and an app_logo string. Unknown JSON keys are ignored on read,
 * and a null app_logo is left out on write. eid is a primitive int, so it is always written and
 * reads 0 when the JSON omits it.
 */
package com.belvimex.xy.common.engine.events.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyEventsAppBase extends JacksonBeanBase
{
    /**
     * 二维码
     */
    private String app_logo;
    /**
     * 事件ID
     */
    private int    eid;

    public String getApp_logo()
    {
        return this.app_logo;
    }

    public int getEid()
    {
        return this.eid;
    }

    public void setApp_logo(String app_logo)
    {
        this.app_logo = app_logo;
    }

    public void setEid(int eid)
    {
        this.eid = eid;
    }

}
