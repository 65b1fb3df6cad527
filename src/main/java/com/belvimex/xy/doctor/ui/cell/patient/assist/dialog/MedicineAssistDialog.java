/*
 * Shows the name of one MedicineResultGroup in a dialog that closes on a touch outside it;
 * onCreate inflates the layout, writes the name into its text view and then hands that view to
 * ScrollableTextHelper.
 */
package com.belvimex.xy.doctor.ui.cell.patient.assist.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.belvimex.plugin.ui.helper.ScrollableTextHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.patmanage.bean.MedicineResultGroup;

/**
 * 用药智能辅助dialog
 * 
 */
public final class MedicineAssistDialog extends Dialog {
	private Context context;

	private MedicineResultGroup medicine;

	public MedicineAssistDialog(Context context, MedicineResultGroup medicine,
			int defStyle) {
		super(context, R.style.TipPlan);
		this.context = context;
		this.medicine = medicine;
		this.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_medicine_assist);
		TextView medicineContent = (TextView) findViewById(R.id.medicine_content);
		// medicine must be non-null here, as its name is read without a check.
		medicineContent.setText(medicine.getMedicineName());
		ScrollableTextHelper.setScrollableMaxHeight(context, medicineContent);
	}

}
