/*
 * An empty final class whose only role is to implement ThemeListener.
 */
package com.belvimex.xy.doctor.engine.cell;

import com.belvimex.xy.common.ui.cell.theme.config.ThemeListener;

public final class CellTypeA implements ThemeListener {
}
