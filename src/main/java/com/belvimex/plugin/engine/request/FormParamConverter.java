/*
 * Flattens an object's properties into form fields through ReflectUtil.objectToMap. Only non-null
 * values that CheckUtil counts as basic types are kept, each sent as its toString text.
 */
package com.belvimex.plugin.engine.request;

import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.engine.util.ReflectUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FormParamConverter {
    public static List<FormParam> toFormParams(Object obj) {
        ArrayList arrayList = new ArrayList();
        try {
            Map map = ReflectUtil.objectToMap(obj);
            for (String str : (Set<String>) map.keySet()) {
                Object obj2 = map.get(str);
                // Null values and non-basic values such as nested objects are dropped, not sent.
                // An IllegalAccessException is printed, and whatever was collected up to then is
                // returned.
                if (obj2 != null && CheckUtil.isBasicType(obj2)) {
                    arrayList.add(new FormParam(str, obj2.toString()));
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return arrayList;
    }
}
