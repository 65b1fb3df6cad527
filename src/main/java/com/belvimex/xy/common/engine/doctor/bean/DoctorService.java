/*
 * Records which doctor services are opened; only registration is modelled, as an int flag.
 */
package com.belvimex.xy.common.engine.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 开通的医生服务项目类
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DoctorService extends JacksonBeanBase {

    /** 未开通 */
    public static final int ESTABLISHED_NO = 0;
    /** 已开通 */
    public static final int ESTABLISHED_YES = 1;

    /**
     * Named by ESTABLISHED_NO (0) and ESTABLISHED_YES (1); a missing key leaves 0, the same as not
     * opened. The field is package-private, so code in the same package can reach it without the
     * setter.
     */
    int register;

    public DoctorService() {
        super();
    }

    public int getRegister() {
        return register;
    }

    public void setRegister(int register) {
        this.register = register;
    }
}
