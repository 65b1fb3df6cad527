/*
 * Common Jackson base for timeline entries, extending JacksonBeanBase; unknown fields are skipped
 * on read and null fields left out on write.
 */
package com.belvimex.xy.doctor.engine.patmanage.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonSubTypes;

/**
 *
 * 时间轴数据：基类
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(Include.NON_NULL)
@JsonSubTypes({
        // Each name is paired with one subclass, e.g. "mood" with PwEyMoodResult and "advice_mood"
        // with PwEyMoodInfo; the advice_ names use the Info classes.
        @JsonSubTypes.Type(value = PwEyUserFoods.class, name = "foods"),
        @JsonSubTypes.Type(value = PwEyMoodResult.class, name = "mood"),
        @JsonSubTypes.Type(value = PwEyUserSports.class, name = "sports"),
        @JsonSubTypes.Type(value = PwEyIllnessCase.class, name = "illnessCase"),
        @JsonSubTypes.Type(value = MedicineResultGroup.class, name = "medicineResult"),

        @JsonSubTypes.Type(value = PwEyMoodInfo.class, name = "advice_mood"),
        @JsonSubTypes.Type(value = PwEyFoodsInfo.class, name = "advice_foods"),
        @JsonSubTypes.Type(value = PwEySportsInfo.class, name = "advice_sports")
})
public class TimesLinesBase extends JacksonBeanBase {
}
