/*
 * Settings screen with one toggle that switches the shared AudioLoader's playback mode. onCreate
 * paints the toggle from the current speaker state, and each tap flips the mode and repaints the
 * toggle to match.
 */
package com.belvimex.xy.common.ui.cell.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belvimex.app.wechat.AudioLoader;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;

public class CellPhysicianSet extends CellXiaojingBase implements
		View.OnClickListener {
	private ImageView modeView;

	@Override
	public void onClick(View v){
		// Each tap shows the image that onCreate would show for the opposite speaker state. It
		// passes true when the speaker was off and false when it was on.
		if (v.getId() == R.id.iv_mode) {
			if (!AudioLoader.getInstance().isLocalPlayModeSpeakerOn()) {
				modeView.setBackgroundResource(R.drawable.toggle_button_no);
				AudioLoader.getInstance().setPlayMode(true);
			} else {
				modeView.setBackgroundResource(R.drawable.toggle_button_yes);
				AudioLoader.getInstance().setPlayMode(false);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_physician_set);
		modeView = (ImageView) findViewById(R.id.iv_mode);
		modeView.setOnClickListener(this);
		TitleBarHelper.setupTitleWithRightText(this, "设置", "", null);
		if (AudioLoader.getInstance().isLocalPlayModeSpeakerOn()) {
			modeView.setBackgroundResource(R.drawable.toggle_button_no);
		} else {
			modeView.setBackgroundResource(R.drawable.toggle_button_yes);
		}

	}

}
