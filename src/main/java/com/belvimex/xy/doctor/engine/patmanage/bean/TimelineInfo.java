/*
 * Groups timeline entries under one date, keeping the date as given along with a display form of
 * it that is derived when the date is set.
 */
package com.belvimex.xy.doctor.engine.patmanage.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.plugin.engine.util.DateUtil2;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TimelineInfo extends JacksonBeanBase {
    /**
     * 日期
     */
    private String created_time;
    /**
     * 转化后的日期
     */
    private String show_time;
    /**
     * 数据集合
     */
    private List<TimelinesItem> datas;

    public String getCreated_time() {
        return created_time;
    }

    public List<TimelinesItem> getDatas() {
        return datas;
    }

    public String getShow_time() {
        return show_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
        // Setting the date also recomputes show_time by converting it from yyyy-MM-dd to the
        // second pattern, so a later setShow_time call overrides it. When Jackson reads JSON
        // holding both keys, whichever is applied last wins.
        show_time = DateUtil2.convertDateFormat(getCreated_time(),
                "yyyy-MM-dd",
                "yyyy\u5e74MM\u6708dd\u65e5");
    }

    public void setDatas(List<TimelinesItem> datas) {
        this.datas = datas;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

}
