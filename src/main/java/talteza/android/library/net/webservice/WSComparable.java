/*
 * Adds to Comparable one method that maps an object to another object.
 */
package talteza.android.library.net.webservice;

/**
 * 实现该接口后，排序使用
 */
public interface WSComparable<T> extends Comparable<T> {
    public Object initComparableField(final Object obj);
}
