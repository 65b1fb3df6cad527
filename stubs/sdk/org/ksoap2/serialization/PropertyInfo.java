/*
 * Stand-in for ksoap2's org.ksoap2.serialization.PropertyInfo: a property's name, type and value.
 */
package org.ksoap2.serialization;

public class PropertyInfo {
    public static final Class STRING_CLASS = String.class;

    public String name;
    public Object type;
    private Object value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setType(Object type) {
        this.type = type;
    }
}
