/*
 * Holds the doctor id and name, patient name and question id nested under extend_params of
 * QuestionMessageBean. Because it also extends MessageBeanBase, the nested object accepts and
 * writes id, title, is_read, timestamp and created_time too. On output, the ints and the timestamp
 * appear as 0 even when only the question fields were set.
 */
package com.belvimex.xy.common.engine.message.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class QuestionParam extends MessageBeanBase {
    /**
     *医生的id
     */
    private int doctor_id;
    /**
     * 医生的名字
     */
    private String doctor_name;
    /**
     * 患者的名字
     */
    private String patient_name;
    /**
     * 问题的id
     */
    private int qid;

    public int getDoctor_id() {
        return doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public int getQid() {
        return qid;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }
}
