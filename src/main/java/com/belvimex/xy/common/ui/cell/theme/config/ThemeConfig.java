/*
 * Singleton created on first call, holding fixed theme switches as final fields. getInstance is
 * synchronized, so concurrent first calls still create one instance. CellRegist reads exitConfirm
 * here to turn on its two-press back exit.
 */
package com.belvimex.xy.common.ui.cell.theme.config;

public final class ThemeConfig {
	private static ThemeConfig instance;

	private static ThemeListener listener;

	private ThemeConfig() {

	}

	public static void setListener(ThemeListener listener) {
		ThemeConfig.listener = listener;
	}

	public synchronized static ThemeConfig getInstance() {
		if (instance == null) {
			instance = new ThemeConfig();
		}
		return instance;
	}

	public final boolean backgroundColor = false;

	public final int titleStyle = 1;

	public final int buttonStyle = 1;

	public final boolean compactMode = false;

	public final int textStyle = 2;
	
	public final int defaultStyle = 0;

	public final boolean exitConfirm = true;

	
}
