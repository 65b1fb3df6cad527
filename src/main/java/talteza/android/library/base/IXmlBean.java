package talteza.android.library.base;

/**
 * 用于xml数据操作
 *
 *
 */
public interface IXmlBean {
}
