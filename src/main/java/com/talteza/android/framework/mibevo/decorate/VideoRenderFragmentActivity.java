/*
 * Fragment-activity version of the render base: each core MibevoEvent is wrapped in a VideoEvent
 * and passed to handleVideoOutEvent, which subclasses override.
 */
package com.talteza.android.framework.mibevo.decorate;

import com.talteza.android.framework.mibevo.core.BaseMibevoRenderFragmentActivity;
import com.talteza.android.framework.mibevo.core.MibevoEvent;

public abstract class VideoRenderFragmentActivity extends BaseMibevoRenderFragmentActivity implements IRenderActivity {
	@Override
	protected void handleMibevoOutEvent(final MibevoEvent event) {
		handleVideoOutEvent(new VideoEvent(event));
	}

	protected void handleVideoOutEvent(VideoEvent event) {
		
	}
}
