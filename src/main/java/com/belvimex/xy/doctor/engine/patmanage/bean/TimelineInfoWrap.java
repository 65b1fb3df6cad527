/*
 * Wraps a list of per-date TimelineInfo groups together with the is_main_doc flag, which takes
 * IS_MAIN_DOC_YES or IS_MAIN_DOC_NO.
 */
package com.belvimex.xy.doctor.engine.patmanage.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TimelineInfoWrap extends JacksonBeanBase {
    public static final String IS_MAIN_DOC_NO = "0";
    public static final String IS_MAIN_DOC_YES = "1";

    /**
     * Kept as a String, so compare it with equals against the "1" and "0" constants; it is null
     * when absent.
     */
    private String is_main_doc;
    private List<TimelineInfo> timeline_info;

    public String getIs_main_doc() {
        return is_main_doc;
    }

    public List<TimelineInfo> getTimeline_info() {
        return timeline_info;
    }

    public void setIs_main_doc(String is_main_doc) {
        this.is_main_doc = is_main_doc;
    }


    public void setTimeline_info(List<TimelineInfo> timeline_info) {
        this.timeline_info = timeline_info;
    }

}
