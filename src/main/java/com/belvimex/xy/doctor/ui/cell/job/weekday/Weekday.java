/*
 * Seven weekdays, Monday first, each carrying a one-character display label returned by getLabel.
 */
package com.belvimex.xy.doctor.ui.cell.job.weekday;

public enum Weekday {

	MONDAY("一"), TUESDAY("二"), WEDNESDAY("三"), THURSDAY("四"), FRIDAY("五"), SATURDAY("六"), SUNDAY(
			"日");

	private String label;

	Weekday(String label) {
		this.label = label;
	}

	public final String getLabel() {
		return label;
	}
}
