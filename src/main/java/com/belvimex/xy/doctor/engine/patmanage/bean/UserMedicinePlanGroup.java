/*
 * Jackson bean holding a list of PwEyUserMedicinePlan together with one use_cycle, its
 * use_cycle_value and take_time text; unknown JSON fields are skipped on read and null fields
 * dropped on write.
 */
package com.belvimex.xy.doctor.engine.patmanage.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.util.List;

/**
 * 用药计划 分组
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(Include.NON_NULL)
public class UserMedicinePlanGroup extends JacksonBeanBase {

	/**
	 * Codes 1 to 4 for the use cycle; nothing in this class checks use_cycle against them, and a
	 * JSON without use_cycle leaves the int default 0, which matches none.
	 */
	public static final int USE_CYCLE_EVERY_DAY = 1;
	public static final int USE_CYCLE_DIET = 2;
	public static final int USE_CYCLE_EVERY_WEEK = 3;
	public static final int USE_CYCLE_EVERY_MONTH = 4;

	private List<PwEyUserMedicinePlan> medicines; // 某一个分组下的药物
	/**
	 * Being a primitive, use_cycle is always written out even under NON_NULL.
	 */
	private int use_cycle; // 使用周期
	private String use_cycle_value; // 存储使用周期
	private String take_time; // 服用三餐信息

	public List<PwEyUserMedicinePlan> getMedicines() {
		return medicines;
	}

	public String getTake_time() {
		return take_time;
	}

	public int getUse_cycle() {
		return use_cycle;
	}

	public String getUse_cycle_value() {
		return use_cycle_value;
	}

	public void setMedicines(List<PwEyUserMedicinePlan> medicines) {
		this.medicines = medicines;
	}

	public void setTake_time(String take_time) {
		this.take_time = take_time;
	}

	public void setUse_cycle(int use_cycle) {
		this.use_cycle = use_cycle;
	}

	public void setUse_cycle_value(String use_cycle_value) {
		this.use_cycle_value = use_cycle_value;
	}

}
