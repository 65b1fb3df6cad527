/*
 * An empty final class whose only role is to implement ThemeMarker.
 */
package com.belvimex.xy.doctor.engine.cell;

import com.belvimex.xy.common.ui.cell.theme.ThemeMarker;

public final class CellAdapter implements ThemeMarker {
}
