package com.belvimex.xy.doctor.engine.question.bean;

import com.belvimex.xy.common.engine.question.bean.PwEyAskBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * 
 * 
 * PwEyAsk 追问通用类基类，按 ask_type 区分子类型
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "ask_type", defaultImpl = EyAskDefault.class)
@JsonSubTypes({
		@JsonSubTypes.Type(value = EyAskChar.class, name = "0"),
		@JsonSubTypes.Type(value = EyAskImage.class, name = "2"),
		@JsonSubTypes.Type(value = EyAskVoice.class, name = "1"),
		@JsonSubTypes.Type(value = EyAskCases.class, name = "3"),
		@JsonSubTypes.Type(value = EyAskReview.class, name = "4"),
		@JsonSubTypes.Type(value = EyAskReview.class, name = "5")
})
public class PwEyAsk extends PwEyAskBase
{

}
