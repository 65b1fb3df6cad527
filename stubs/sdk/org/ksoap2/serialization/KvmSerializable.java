/*
 * Stand-in for ksoap2's org.ksoap2.serialization.KvmSerializable: an object that lists its
 * properties by index, so the envelope can write it as a complex element.
 */
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {
    Object getProperty(int index);

    int getPropertyCount();

    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);

    void setProperty(int index, Object value);
}
