/*
 * Handles taps on four child views by their id. Three open the collected-thread list, the message
 * screen or the user's own threads, and the manager entry sends an empty Intent through
 * BroadcastDispatcher with code 10.
 */
package com.belvimex.xy.common.ui.cell.community;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.belvimex.plugin.ui.broadcast.BroadcastDispatcher;
import com.belvimex.xy.common.R;

public class CellCommunity extends LinearLayout implements View.OnClickListener {

	Context mContext;

	protected CellCommunity(Context context) {
		super(context);
		// Kept for startActivity calls in onClick, so it should be a context that can start
		// activities without FLAG_ACTIVITY_NEW_TASK, such as an Activity.
		mContext = context;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_talk) {
			Intent intent = new Intent(mContext, CellCommunityMyTopic.class);
			mContext.startActivity(intent);
		} else if (v.getId() == R.id.ll_message) {
			Intent intent = new Intent(mContext, CellCommunityMessage.class);
			mContext.startActivity(intent);
		} else if (v.getId() == R.id.ll_manager) {
			Intent intent = new Intent();
			BroadcastDispatcher.getInstance().dispatch(mContext, 10, intent);
		} else if (v.getId() == R.id.ll_collect) {
			Intent intent = new Intent(mContext,
					CellCommunityCollectTopic.class);
			mContext.startActivity(intent);
		}
	}
}
