/*
 * Jackson bean for one event record: name, content, type, condition, address and map location, a
 * linked medicine ID, doctor and patient sign-up and attendance counts, their sign-up windows, and
 * overall start and end times. Every time value is kept as a raw String, so nothing here parses,
 * validates or orders them. The int fields read 0 whenever the JSON omits them. Being primitives,
 * they are always written under NON_NULL, so a real 0 and a missing value look the same. The
 * accessors only store and return values, with no checks.
 */
package com.belvimex.xy.common.engine.events.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyEventsBase extends JacksonBeanBase
{
    /**
     * 详细地址
     */
    private String address;
    /**
     * app界面的二维码
     */
    private String app_logo;
    /**
     * 活动适用病情
     */
    private String condition;
    /**
     * 内容
     */
    private String content;

    /**
     * Has no comment of its own; it pairs with doc_realnum the way pat_enrollnum pairs with
     * pat_realnum, and it reads 0 when absent.
     */
    private int    doc_enrollnum;
    /**
     * 实到数量
     */
    private int    doc_realnum;
    /**
     * 医生报名截至时间
     */
    private String docend_time;
    /**
     * 医生报名开始时间
     */
    private String docstart_time;
    /**
     * 事件ID
     */
    private int    eid;
    /**
     * 结束时间
     */
    private String end_time;
    /**
     * 地图定位地址
     */
    private String location;
    /**
     * 关联药品ID
     */
    private int    medicine_id;
    /**
     * 名称
     */
    private String name;
    /**
     * 可预约病人数量
     */
    private int    pat_enrollnum;
    /**
     * 病人实到数量
     */
    private int    pat_realnum;
    /**
     * 病人预约截至时间
     */
    private String patend_time;
    /**
     * 病人预约开始时间
     */
    private String patstart_time;
    /**
     * 开始时间
     */
    private String start_time;
    /**
     * 类型
     */
    private int    type;

    public String getAddress()
    {
        return this.address;
    }

    /**
     * app_logo also exists in PwEyEventsAppBase, but the two classes share no inheritance, so
     * neither sees the other's value.
     */
    public String getApp_logo()
    {
        return this.app_logo;
    }

    public String getCondition()
    {
        return this.condition;
    }

    public String getContent()
    {
        return this.content;
    }

    public int getDoc_enrollnum()
    {
        return this.doc_enrollnum;
    }

    public int getDoc_realnum()
    {
        return this.doc_realnum;
    }

    /**
     * Returned exactly as read; nothing checks that it comes after docstart_time or that it
     * follows any date format.
     */
    public String getDocend_time()
    {
        return this.docend_time;
    }

    public String getDocstart_time()
    {
        return this.docstart_time;
    }

    public int getEid()
    {
        return this.eid;
    }

    public String getEnd_time()
    {
        return this.end_time;
    }

    public String getLocation()
    {
        return this.location;
    }

    /**
     * 0 when the JSON has no medicine_id, since the field is a primitive int.
     */
    public int getMedicine_id()
    {
        return this.medicine_id;
    }

    public String getName()
    {
        return this.name;
    }

    public int getPat_enrollnum()
    {
        return this.pat_enrollnum;
    }

    public int getPat_realnum()
    {
        return this.pat_realnum;
    }

    public String getPatend_time()
    {
        return this.patend_time;
    }

    public String getPatstart_time()
    {
        return this.patstart_time;
    }

    public String getStart_time()
    {
        return this.start_time;
    }

    /**
     * The int code is passed through as is; this class attaches no meaning to its values.
     */
    public int getType()
    {
        return this.type;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public void setApp_logo(String app_logo)
    {
        this.app_logo = app_logo;
    }

    public void setCondition(String condition)
    {
        this.condition = condition;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    /**
     * Any int is stored, negatives included, and it is never compared with doc_realnum.
     */
    public void setDoc_enrollnum(int doc_enrollnum)
    {
        this.doc_enrollnum = doc_enrollnum;
    }

    public void setDoc_realnum(int doc_realnum)
    {
        this.doc_realnum = doc_realnum;
    }

    public void setDocend_time(String docend_time)
    {
        this.docend_time = docend_time;
    }

    public void setDocstart_time(String docstart_time)
    {
        this.docstart_time = docstart_time;
    }

    public void setEid(int eid)
    {
        this.eid = eid;
    }

    public void setEnd_time(String end_time)
    {
        this.end_time = end_time;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    public void setMedicine_id(int medicine_id)
    {
        this.medicine_id = medicine_id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Accepts any int; nothing ties pat_realnum to this count.
     */
    public void setPat_enrollnum(int pat_enrollnum)
    {
        this.pat_enrollnum = pat_enrollnum;
    }

    public void setPat_realnum(int pat_realnum)
    {
        this.pat_realnum = pat_realnum;
    }

    public void setPatend_time(String patend_time)
    {
        this.patend_time = patend_time;
    }

    public void setPatstart_time(String patstart_time)
    {
        this.patstart_time = patstart_time;
    }

    /**
     * Stores the string as given; end_time is set separately, so a caller wanting a full window
     * must set both.
     */
    public void setStart_time(String start_time)
    {
        this.start_time = start_time;
    }

    public void setType(int type)
    {
        this.type = type;
    }

}
