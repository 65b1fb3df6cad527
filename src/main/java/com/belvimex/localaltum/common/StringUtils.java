package com.belvimex.localaltum.common;

/**
 * 字符串工具
 */
public final class StringUtils {

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isEmpty(String text) {
        // trim strips every character up to a space, so tabs and line breaks count as blank too.
        return text == null || text.trim().length() == 0;
    }
}
