/*
 * Static checks used across the engine: a guard that a class carries two Jackson annotations, a
 * boxed-value type test, and blank, string and collection tests that accept null.
 */
package com.belvimex.plugin.engine.util;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.lang.annotation.Annotation;
import java.util.List;

public final class CheckUtil {

    // Throws unless the class carries both @JsonInclude and @JsonIgnoreProperties
    public static void validateAnnotations(Class clazz) throws Exception {
        Annotation[] annotations = clazz.getAnnotations();
        if (annotations == null) {
            throw new Exception("must has annotations @JsonIgnoreProperties(ignoreUnknown=true) and @JsonInclude(JsonInclude.Include.NON_NULL)");
        }
        boolean jsonInclude = false;
        boolean ignoreProperties = false;
        for (int i = 0; i < annotations.length; i++) {
            if (annotations[i] instanceof JsonInclude) {
                jsonInclude = true;
            }
            if (annotations[i] instanceof JsonIgnoreProperties) {
                ignoreProperties = true;
            }
        }
        if (!jsonInclude || !ignoreProperties) {
            throw new Exception("must has annotations @JsonIgnoreProperties(ignoreUnknown=true) and @JsonInclude(JsonInclude.Include.NON_NULL)");
        }

    }

    /**
     * True for boxed numbers of any Number subclass, Character, String and StringBuffer; false for
     * null, Boolean and everything else.
     */
    public static boolean isBasicType(Object obj) {
        if (obj instanceof Integer
                || obj instanceof Character
                || obj instanceof Byte
                || obj instanceof Short
                || obj instanceof Integer
                || obj instanceof Long
                || obj instanceof Float
                || obj instanceof Double
                || obj instanceof String
                || obj instanceof StringBuffer
                || obj instanceof Number) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Whitespace-only strings count as blank because trim removes them: "  " gives false, " a "
     * gives true.
     */
    public static boolean isNotBlank(String s) {
        if (s == null || s.trim().equals("")) {
            return false;
        }
        return true;
    }


    /**
     * Null, empty and whitespace-only strings all match each other; otherwise the exact, untrimmed
     * values are compared, so " a" and "a" differ.
     */
    public static boolean stringsMatch(String a, String b) {
        // Both empty strings are also considered equal.
        if (isNotBlank(a) == false && isNotBlank(b) == false) {
            return true;
        }
        // One empty and one not are not considered equal.
        else if (isNotBlank(a) == false || isNotBlank(b) == false) {
            return false;
        }
        // Both have values
        return a.equals(b);
    }

    // Whether the list is not empty
    public static <T> boolean isNotEmptyList(List<T> array) {
        return array != null && array.size() != 0;
    }

    // Whether the array is not empty
    public static <T> boolean isNotEmptyArray(T[] array) {
        return array != null && array.length != 0;
    }
}
