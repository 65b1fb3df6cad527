/*
 * Empty Jackson bean on JacksonBeanBase that skips unknown JSON properties when read and leaves
 * out null fields when written.
 */
package com.belvimex.xy.doctor.engine.push.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DefaultPushParam extends JacksonBeanBase {

}
