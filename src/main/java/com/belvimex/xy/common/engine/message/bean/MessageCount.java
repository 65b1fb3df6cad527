/*
 * Wraps the new-message count in a Jackson bean; unknown properties are ignored, and as a
 * primitive int the count is 0 when the JSON has none and is always written.
 */
package com.belvimex.xy.common.engine.message.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * The number of new messages that the message reminder returns.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MessageCount extends JacksonBeanBase {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
