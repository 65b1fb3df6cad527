/*
 * Base record for a single message with id, title, read flag, creation time and numeric timestamp,
 * mapped to and from JSON by Jackson through its getters and setters. QuestionMessageBean and
 * QuestionParam extend it, so both inherit these five properties and the same rules for unknown
 * keys and null values.
 */
package com.belvimex.xy.common.engine.message.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MessageBeanBase extends JacksonBeanBase {
    /**
     * 消息创建时间.
     */
    private String created_time;

    /**
     * 唯一id.
     */
    private int id;

    /**
     * 是否已读.
     */
    private int is_read;

    /**
     * 时间戳.
     */
    private double timestamp;

    /**
     * 消息标题.
     */
    private String title;

    /**
     * Matches the starting value of is_read: since is_read is a primitive int that begins at 0, a
     * message whose JSON omits is_read reads back equal to UNREAD.
     */
    public static final int UNREAD = 0;

    public static final int READ = 1;


    public String getCreated_time() {
        return created_time;
    }


    public int getId() {
        return id;
    }


    public int getIs_read() {
        return is_read;
    }


    public double getTimestamp() {
        return timestamp;
    }


    public String getTitle() {
        return title;
    }


    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }


    public void setId(int id) {
        this.id = id;
    }


    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }


    public void setTimestamp(double timestamp) {
        this.timestamp = timestamp;
    }


    public void setTitle(String title) {
        this.title = title;
    }

}
