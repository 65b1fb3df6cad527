package com.belvimex.plugin.engine.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 反射工具
 */
public final class ReflectUtil {

    /**
     * The object's instance fields, its superclasses' included, by name; a subclass field hides a
     * superclass field of the same name.
     */
    public static Map<String, Object> objectToMap(Object obj) throws IllegalAccessException {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        // The walk starts from the runtime class, so a subclass instance yields its own fields
        // first. It stops before Object.
        for (Class<?> clazz = obj.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                // Subclass fields were put first, so containsKey keeps the subclass value for a
                // shared name. Synthetic fields, such as an inner class's outer reference, are
                // left out.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                map.put(field.getName(), field.get(obj));
            }
        }
        return map;
    }
}
