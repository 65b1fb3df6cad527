package com.belvimex.xy.common.ui.cell.theme;

/**
 * Holds the app's theme adapter, set once by the boot screen, as ThemeConfig holds its listener.
 */
public final class ThemeAdapterConfig {
	/**
	 * Static, so it lasts for the whole process.
	 */
	private static ThemeMarker adapter;

	/**
	 * A later call replaces the earlier adapter; null is stored as given.
	 */
	public static void setAdapter(ThemeMarker adapter) {
		ThemeAdapterConfig.adapter = adapter;
	}
}
