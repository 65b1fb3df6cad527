package com.belvimex.xy.doctor.engine.push.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * The parameters of a pushed platform question: the question to open and the doctor it is for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PlatQuestionPushParam extends PushParamBase {
    /**
     * Keys qid and to_uid keep their JSON spelling; each is zero when the push omits it.
     */
    private int qid;
    private int to_uid;

    public int getQid() {
        return qid;
    }

    public int getTo_uid() {
        return to_uid;
    }
}
