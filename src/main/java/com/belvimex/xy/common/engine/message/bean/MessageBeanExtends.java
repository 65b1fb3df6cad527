/*
 * Holds a message's id, creation time and content text as a Jackson bean; MessageGeneralStruts
 * nests it as info to carry the detail behind an unread count. Unknown JSON keys are ignored, and
 * a null content or created_time is omitted on output, while id is always written.
 */
package com.belvimex.xy.common.engine.message.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MessageBeanExtends extends JacksonBeanBase {
    /**
     * 消息内容.
     */
    private String content;
    /**
     * 消息创建.
     */
    private String created_time;
    /**
     * 消息唯一id.
     */
    private int id;


    public String getContent() {
        return content;
    }


    public String getCreated_time() {
        return created_time;
    }


    public int getId() {
        return id;
    }


    public void setContent(String content) {
        this.content = content;
    }


    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }


    public void setId(int id) {
        this.id = id;
    }


}
