/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapObject: an element with named properties in
 * order. A property is a String (a simple element), a SoapObject or, going out, a KvmSerializable.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    private final String namespace;
    private final String name;
    private final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String name, Object value) {
        // ksoap2's addProperty(String, Object) also sets the info's type from the value's class,
        // or to its object type when the value is null, but this stub leaves the type null.
        PropertyInfo info = new PropertyInfo();
        info.setName(name);
        info.setValue(value);
        return addProperty(info);
    }

    public SoapObject addProperty(PropertyInfo info) {
        properties.add(info);
        return this;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public PropertyInfo getPropertyInfo(int index) {
        return properties.get(index);
    }

    public Object getProperty(int index) {
        return properties.get(index).getValue();
    }

    /** The first property of that name; a RuntimeException when there is none. */
    public Object getProperty(String name) {
        for (PropertyInfo info : properties) {
            if (info.name.equals(name)) {
                return info.getValue();
            }
        }
        throw new RuntimeException("illegal property: " + name);
    }

    public String getPropertyAsString(int index) {
        return String.valueOf(getProperty(index));
    }

    public String getPropertyAsString(String name) {
        return String.valueOf(getProperty(name));
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name).append('{');
        for (PropertyInfo info : properties) {
            text.append(info.name).append('=').append(info.getValue()).append("; ");
        }
        return text.append('}').toString();
    }
}
