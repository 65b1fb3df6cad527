package com.belvimex.plugin.engine.util;

import java.util.UUID;

/**
 * 文件名工具
 */
public final class NameUtil {

    /**
     * A new unique name: the current time in milliseconds and a random part.
     */
    public static String createDefaultName() {
        // Dropping the dashes leaves the UUID's 32 hex digits after the underscore.
        return System.currentTimeMillis() + "_" + UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Replaces the characters a file name cannot hold, such as / or :, with _.
     */
    public static String toFileName(String name) {
        // Whitespace is replaced as well, so "a b.jpg" gives "a_b.jpg".
        return name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }
}
