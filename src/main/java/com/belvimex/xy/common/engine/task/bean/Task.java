/*
 * Jackson bean for one task in the list responses, holding nested Conditions, Reward and Taskstep
 * objects. It carries two kinds of state. task_status is a String code compared against the
 * TASK_STATUS_ constants, while tag and expandStatus are ints matched against the TAG_ and expand
 * constants. The TYPE_ constants hold type filter strings, and unknown JSON keys are ignored.
 */
package com.belvimex.xy.common.engine.task.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Task extends JacksonBeanBase {
    /**
     * Values 1 and 0 for expandStatus; a Task read without that key starts at 0, the same as
     * EXPAND_NO.
     */
    public static final int EXPANE_YES = 1;
    public static final int EXPAND_NO = 0;
    /**
     * The tag values run from 1 to 5 with no constant for 0, so a default tag of 0 matches none of
     * them.
     */
    public static final int TAG_DOING = 4;
    public static final int TAG_OFF = 2;
    public static final int TAG_OVER = 3;
    public static final int TAG_RECEIVED = 1;
    public static final int TAG_RECEIVED_OVER = 5;
    /**
     * Status codes are Strings, so compare them with equals, for example
     * TASK_STATUS_DOING.equals(task.getTask_status()), which also copes with a null status.
     */
    public static final String TASK_STATUS_COMOVER = "6";
    public static final String TASK_STATUS_COMPLETE = "4";
    public static final String TASK_STATUS_DOING = "1";
    public static final String TASK_STATUS_UNREWARD = "2";
    /**
     * TaskListByTypeTask forwards its type string unchanged, so one of these can be passed there.
     */
    public static final String TYPE_ALL = "all";
    public static final String TYPE_DO = "do";
    public static final String TYPE_DONE = "done";
    public static final String TYPE_NOTBEGIN = "notbegin";
    private Conditions conditions;
    private String description;
    private int expandStatus;
    private String icon;
    private String is_open;
    /**
     * Kept as text; it is separate from Taskstep's percent, and neither is derived from the other
     * here.
     */
    private String percent;
    private Reward reward;
    private int tag;
    private String task_status;
    private Taskstep task_step;
    private String task_type;
    /**
     * An int, unlike the string ids in Badgereward; a missing key gives 0.
     */
    private int taskid;
    private String title;

    public Conditions getConditions() {
        return this.conditions;
    }

    public String getDescription() {
        return this.description;
    }

    public int getExpandStatus() {
        return this.expandStatus;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getIs_open() {
        return this.is_open;
    }

    public String getPercent() {
        return this.percent;
    }

    public Reward getReward() {
        return this.reward;
    }

    public int getTag() {
        return this.tag;
    }

    public String getTask_status() {
        return this.task_status;
    }

    public Taskstep getTask_step() {
        return this.task_step;
    }

    public String getTask_type() {
        return this.task_type;
    }

    public int getTaskid() {
        return this.taskid;
    }

    public String getTitle() {
        return this.title;
    }

    public void setConditions(Conditions conditions) {
        this.conditions = conditions;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpandStatus(int expandStatus) {
        this.expandStatus = expandStatus;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setReward(Reward reward) {
        this.reward = reward;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTask_status(String task_status) {
        this.task_status = task_status;
    }

    public void setTask_step(Taskstep task_step) {
        this.task_step = task_step;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
