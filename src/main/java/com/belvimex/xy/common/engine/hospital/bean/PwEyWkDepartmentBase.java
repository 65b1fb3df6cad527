/*
 * Jackson bean for a department record: a numeric id, a name and an is_delete flag held as an int.
 * The int fields read 0 when missing and are always written.
 */
package com.belvimex.xy.common.engine.hospital.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyWkDepartmentBase extends JacksonBeanBase
{
    /**
     * ID
     */
    private int    id;

    /**
     * 是否删除
     */
    private int    is_delete;

    /**
     * 名称
     */
    private String name;

    public int getId()
    {
        return this.id;
    }

    /**
     * Raw int from the data; this class gives its values no meaning and filters nothing by them.
     */
    public int getIs_delete()
    {
        return this.is_delete;
    }

    public String getName()
    {
        return this.name;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setIs_delete(int is_delete)
    {
        this.is_delete = is_delete;
    }

    public void setName(String name)
    {
        this.name = name;
    }

}
