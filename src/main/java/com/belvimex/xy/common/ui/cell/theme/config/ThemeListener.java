/*
 * Empty interface. ThemeConfig.setListener keeps one instance of it in a static field.
 */
package com.belvimex.xy.common.ui.cell.theme.config;

public interface ThemeListener {

}
