/*
 * Base type for the params of a push. Its subtype registry maps the JSON name docquestion to
 * QuestionPushParam and platquestion to PlatQuestionPushParam, and PushBean uses it when it reads
 * its push_type property.
 */
package com.belvimex.xy.doctor.engine.push.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonSubTypes({
		@JsonSubTypes.Type(name = "docquestion", value = QuestionPushParam.class),
		@JsonSubTypes.Type(name = "platquestion", value = PlatQuestionPushParam.class) })
public class PushParamBase extends JacksonBeanBase {

}
