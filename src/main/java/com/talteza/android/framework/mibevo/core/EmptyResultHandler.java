/*
 * Ignores both request exceptions and results; it keeps the render activity it is built with, but
 * neither method reads it.
 */
package com.talteza.android.framework.mibevo.core;

import talteza.android.library.net.webservice.WSRequestUtil;
import talteza.android.library.net.webservice.WSResult;

class EmptyResultHandler implements WSRequestUtil.ResultHandler {
	
	final BaseMibevoRenderActivity context;
	
	EmptyResultHandler(BaseMibevoRenderActivity context) {
		this.context = context;
	}
	
	@Override
	public void onRequestException(Exception e) {
		
	}

	@Override
	public void handleResult(WSResult result) {

	}

}
