package com.belvimex.plugin.engine.util;

import java.util.List;

/**
 * Some operations on generic lists.
 *
 */

public final class ListUtil {

    /**
     * Null only for indices past the end. A negative index throws from list.get, and a null list
     * throws as well.
     */
    public static <T> T getOrNull(int index, List<T> list) {
        return list.size() > index ? list.get(index) : null;
    }
}
