/*
 * Jackson bean for the badge response: three lists of Badgereward filled from the JSON keys
 * received, receiving and unreceive. Unknown keys are ignored on reading, and null lists are left
 * out on writing.
 */
package com.belvimex.xy.common.engine.task.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Badge extends JacksonBeanBase {
    /**
     * A list missing from the JSON stays null rather than empty, so readers must check it before
     * iterating.
     */
    private List<Badgereward> received;
    private List<Badgereward> receiving;
    private List<Badgereward> unreceive;

    public List<Badgereward> getReceived() {
        return this.received;
    }

    public List<Badgereward> getReceiving() {
        return this.receiving;
    }

    public List<Badgereward> getUnreceive() {
        return this.unreceive;
    }

    public void setReceived(List<Badgereward> received) {
        this.received = received;
    }

    public void setReceiving(List<Badgereward> receiving) {
        this.receiving = receiving;
    }

    public void setUnreceive(List<Badgereward> unreceive) {
        this.unreceive = unreceive;
    }
}
