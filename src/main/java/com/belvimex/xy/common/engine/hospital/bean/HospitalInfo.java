/*
 * Jackson bean for one hospital entry: area, department code, ID and name, grade, reservation
 * count, an image and a list of tags, plus copy and comparison logic. clone builds a new tag list
 * and clones each non-null tag and the image, so changing the copy's tags or image does not touch
 * the original. equals compares the three strings with CheckUtil.stringsMatch and the other fields
 * directly. hashCode is left to the superclass.
 */
package com.belvimex.xy.common.engine.hospital.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HospitalInfo extends JacksonBeanBase
{
    /**
     * Area ID; it takes part in equals and is 0 when absent from the JSON.
     */
    private int             areaid;
    /** 科室代码 */
    private String          dep_code;
    /**
     * 科室ID
     */
    private int             dep_id;
    /**
     * 科室名称
     */
    private String          dep_name;
    /**
     * 评分级别
     */
    private String          grade;
    /** 医院的图片 */
    private HeadIcon        image_url;
    /** 预约数量 */
    private int             reservation_amount;
    /**
     * 医院的标签
     */
    private List<HospitalTag> tags;

    /**
     * Declared to throw CloneNotSupportedException, which passes up from the superclass or element
     * clones; callers must handle it.
     */
    @Override
    public HospitalInfo clone() throws CloneNotSupportedException
    {
        HospitalInfo mo = (HospitalInfo) super.clone();
        // 医院的标签
        if (null != this.tags)
        {
            // A new ArrayList is made first, so the set calls below replace entries in the copy
            // only; null entries stay null.
            mo.tags = new ArrayList<HospitalTag>(this.tags);
            for (int i = 0; i < mo.tags.size(); i++)
            {
                if (null != mo.tags.get(i))
                {
                    mo.tags.set(i, mo.tags.get(i).clone());
                }
            }
        }
        // 医院的图片
        if (null != image_url)
        {
            mo.setImage_url(image_url.clone());
        }
        return mo;
    }

    /**
     * Checks run in order and stop at the first mismatch: dep_name, dep_code and grade, then
     * areaid, reservation_amount, tags and image_url. dep_id is not compared. For example, two
     * entries that agree in every field except dep_id, 3 versus 7, count as equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        boolean result = true;
        if (obj != this)
        {
            // instanceof is false for null, so equals(null) returns false; subclass instances pass
            // this test.
            if (!(obj instanceof HospitalInfo))
            {
                result = false;
            }
            else
            {
                HospitalInfo t = (HospitalInfo) obj;
                if (!CheckUtil.stringsMatch(t.dep_name, this.dep_name) || !CheckUtil.stringsMatch(t.dep_code, this.dep_code) || !CheckUtil.stringsMatch(t.grade,this.grade))
                {
                    result = false;
                }
                else if (t.areaid != this.areaid)
                {
                    result = false;
                }
                else if (t.reservation_amount != this.reservation_amount)
                {
                    result = false;
                }
                else if (t.tags == null ? this.tags != null : !t.tags.equals(this.tags))
                {
                    result = false;
                }
                else if (t.image_url == null ? this.image_url != null : !t.image_url.equals(this.image_url))
                {
                    result = false;
                }
            }
        }
        return result;
    }

    public int getAreaid()
    {
        return areaid;
    }

    public String getDep_code()
    {
        return dep_code;
    }

    public int getDep_id()
    {
        return dep_id;
    }

    public String getDep_name()
    {
        return dep_name;
    }

    public String getGrade()
    {
        return grade;
    }

    public HeadIcon getImage_url()
    {
        return image_url;
    }

    public int getReservation_amount()
    {
        return reservation_amount;
    }

    /**
     * Returns the stored list itself, so edits made through it change this object.
     */
    public List<HospitalTag> getTags()
    {
        return tags;
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }

    public void setAreaid(int areaid)
    {
        this.areaid = areaid;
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

    public void setGrade(String grade)
    {
        this.grade = grade;
    }

    public void setImage_url(HeadIcon image_url)
    {
        this.image_url = image_url;
    }

    public void setReservation_amount(int reservation_amount)
    {
        this.reservation_amount = reservation_amount;
    }

    public void setTags(List<HospitalTag> tags)
    {
        this.tags = tags;
    }
}
