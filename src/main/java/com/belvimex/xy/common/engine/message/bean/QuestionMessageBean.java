/*
 * Extends MessageBeanBase with an extend_params object of type QuestionParam carrying doctor id
 * and name, patient name and question id; the object is null when the JSON lacks that key.
 */
package com.belvimex.xy.common.engine.message.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class QuestionMessageBean extends MessageBeanBase {
    /**
     *附加参数
     */
    private QuestionParam extend_params;

    public QuestionParam getExtend_params() {
        return extend_params;
    }

    public void setExtend_params(QuestionParam extend_params) {
        this.extend_params = extend_params;
    }
}
