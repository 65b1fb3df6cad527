/*
 * Base render activity that wraps each core MibevoEvent in a VideoEvent and passes it to
 * handleVideoOutEvent, which is empty by default, so subclasses override it to react.
 */
package com.talteza.android.framework.mibevo.decorate;

import com.talteza.android.framework.mibevo.core.BaseMibevoRenderActivity;
import com.talteza.android.framework.mibevo.core.MibevoEvent;

/**
 * 渲染视频的Activity
 */
public abstract class VideoRenderActivity extends BaseMibevoRenderActivity implements IRenderActivity {
    @Override
    protected void handleMibevoOutEvent(MibevoEvent event) {
    	handleVideoOutEvent(new VideoEvent(event));
    }

	protected void handleVideoOutEvent(VideoEvent event) {
		
	}
}
