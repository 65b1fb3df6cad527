/*
 * Polymorphic base for the entries of an attention message's extend_params list. Jackson reads the
 * "category" property and builds AttentionPatient for "2" and AttentionDoctor for "1". It builds
 * AttentionDefault when the category is missing or unrecognised, and it ignores unknown fields.
 */
package com.belvimex.xy.common.engine.communitymessage.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonSubTypes.Type;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeInfo.As;
import com.fasterxml.jackson.annotation.JsonTypeInfo.Id;

@JsonInclude(Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = Id.NAME, include = As.PROPERTY, property = "category", defaultImpl = AttentionDefault.class)
@JsonSubTypes({@Type(name="2", value=AttentionPatient.class), @Type(name="1", value=AttentionDoctor.class)})
public class Attention extends JacksonBeanBase {

}
