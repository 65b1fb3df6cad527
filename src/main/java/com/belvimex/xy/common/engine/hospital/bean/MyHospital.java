/*
 * Jackson bean for a hospital view: department code, ID and name, grade, a HeadIcon image,
 * introduction text and image strings, a reservation amount, and a list of MyHospitalDepartment
 * entries. Unlike HospitalInfo, it overrides neither clone nor equals, and reservation_amount is a
 * String here rather than an int. Getters return the stored list and array themselves, so edits
 * made through them change this object.
 */
package com.belvimex.xy.common.engine.hospital.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * 我的医院
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MyHospital extends JacksonBeanBase
{
    /**
     * Department code; left out of output when null.
     */
    private String                 dep_code;
    /**
     * 科室ID
     */
    private int                    dep_id;
    /**
     * 科室名称
     */
    private String                 dep_name;
    /**
     * 科室
     */
    private List<MyHospitalDepartment> department;
    /**
     * 评分级别
     */
    private String                 grade;
    /**
     * Image object; left out of output when null.
     */
    private HeadIcon               img_url;
    private String                 introduce;
    /**
     * Bound from a JSON array of strings. A null array is left out on output, while an empty one
     * is written as [].
     */
    private String[]               introduce_img;
    /**
     * Held as a String, so any counting or comparison requires the caller to parse it first.
     */
    private String                 reservation_amount;

    public String getDep_code()
    {
        return this.dep_code;
    }

    public int getDep_id()
    {
        return this.dep_id;
    }

    public String getDep_name()
    {
        return this.dep_name;
    }

    public List<MyHospitalDepartment> getDepartment()
    {
        return this.department;
    }

    public String getGrade()
    {
        return this.grade;
    }

    public HeadIcon getImg_url()
    {
        return this.img_url;
    }

    public String getIntroduce()
    {
        return this.introduce;
    }

    public String[] getIntroduce_img()
    {
        return this.introduce_img;
    }

    public String getReservation_amount()
    {
        return this.reservation_amount;
    }

    public void setDep_code(String dep_code)
    {
        this.dep_code = dep_code;
    }

    public void setDep_id(int dep_id)
    {
        this.dep_id = dep_id;
    }

    public void setDep_name(String dep_name)
    {
        this.dep_name = dep_name;
    }

    public void setDepartment(List<MyHospitalDepartment> department)
    {
        this.department = department;
    }

    public void setGrade(String grade)
    {
        this.grade = grade;
    }

    public void setImg_url(HeadIcon img_url)
    {
        this.img_url = img_url;
    }

    public void setIntroduce(String introduce)
    {
        this.introduce = introduce;
    }

    public void setIntroduce_img(String[] introduce_img)
    {
        this.introduce_img = introduce_img;
    }

    public void setReservation_amount(String reservation_amount)
    {
        this.reservation_amount = reservation_amount;
    }

}
