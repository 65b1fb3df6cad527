/*
 * Empty interface with no members, so any class can implement it without adding code.
 */
package com.belvimex.xy.common.ui.cell.theme;

public interface ThemeMarker {
}
