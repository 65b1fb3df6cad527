/*
 * Starts the inherited group editor on a fresh group bean and replaces saving with a create
 * request. onCreate places that bean in the launching intent under "group" before the parent's
 * onCreate runs, then retitles the screen. saveGroup sends the ids of selectedPatients, the typed
 * name and the bean's image URL, then handles the reply on the UI thread. On success the screen
 * closes with RESULT_OK; on failure it shows the error and stays open.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.os.Bundle;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.grounp.bean.GrounpBaseBean;
import com.belvimex.xy.doctor.engine.grounp.bean.GrounpPatientBean;
import com.belvimex.xy.doctor.engine.grounp.callback.GrounpBaseCallback;
import com.belvimex.xy.doctor.engine.grounp.manager.GrounpManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建分组: the group editor on a group that has no id, name or members yet; submitting creates it
 * (GrounpManager.loadGrounpList) with the chosen name and members, and returns RESULT_OK.
 */
public class CellAddGroup extends CellModifyGroup {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		GrounpPatientBean group = new GrounpPatientBean();
		group.setDug_name("");
		// This must come before super.onCreate, so everything the inherited setup reads from the
		// intent is already there.
		getIntent().putExtra("group", group);
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.common_title_name)).setText("创建分组");
	}

	@Override
	void saveGroup() {
		final ProgressDialog2 progressDialog = new ProgressDialog2(this, getResources().getString(R.string.progress_wait), true,
				new LoadingDialog.CancelFinishListener(this));
		progressDialog.show();
		// Only patient ids are sent, in selection order; for example, selected patients with ids 7
		// and 9 give [7, 9].
		List<Integer> members = new ArrayList<Integer>();
		for (int i = 0; i < selectedPatients.size(); i++) {
			members.add(selectedPatients.get(i).getPatient_id());
		}
		// The name is read from the field at submit time, not when the screen opened.
		GrounpManager.getInstance().loadGrounpList(groupNameView.getText().toString(), group.getImg_url(), members, new GrounpBaseCallback() {
			@Override
			public void onResult(final RequestContentResult<GrounpBaseBean> result) {
				// The reply is handled on the UI thread because it touches the dialog, a toast and
				// the activity's result.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (result.getResultCode().isSuccess()) {
							setResult(RESULT_OK);
							finish();
						} else {
							showToast(ErrorMessageHelper.getErrorMessage(result));
						}
						// The dialog is dismissed on both paths, so the screen stays blocked only
						// while the request is pending.
						progressDialog.dismiss();
					}
				});
			}
		});
	}
}
