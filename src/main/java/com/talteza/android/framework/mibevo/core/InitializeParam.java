package com.talteza.android.framework.mibevo.core;

/**
 * Paths passed unchanged to MibevoCoreInterface.Construct; any field may be null, since nothing
 * here checks them.
 */
public class InitializeParam {
	public String certificateFilePath;
	public String logDir;
	public String configDir;

	public InitializeParam(String certificatePath, String logDir,
			String configDir) {
		this.certificateFilePath = certificatePath;
		this.logDir = logDir;
		this.configDir = configDir;
	}
}
