/*
 * Base for result beans read from a ksoap2 SoapObject: the SoapObject constructor hands the object
 * to the subclass's initBySoap, and the protected helpers let that code read named properties
 * without try blocks. Each helper logs a failed lookup and returns a fallback value instead of
 * throwing.
 */
package talteza.android.library.net.webservice;

import org.ksoap2.serialization.SoapObject;

import talteza.android.library.base.BaseBean;
import talteza.android.library.utils.LogUtil;

/**
 * webservice结果集实体基类
 */
public abstract class BaseSoapBean extends BaseBean implements ISoapable {

	private static final long serialVersionUID = 1L;

	public BaseSoapBean() {
        super();
    }
    
    public BaseSoapBean(final SoapObject soap) {
        initBySoap(soap);
    }

    /**
     * Gives true only when the property text parses as true, ignoring case; a failed lookup or any
     * other text gives false.
     */
    protected boolean getBoolean(SoapObject soap, String column) {
        boolean back = false;
        try {
            back = Boolean.parseBoolean(soap.getPropertyAsString(column));
        } catch (Exception e) {
            LogUtil.e("获取Boolean[" + column + "]属性失败，结果中不包含此属性");
        }
        return back;
    }

    /**
     * If the lookup or the cast fails, the soap passed in is returned unchanged rather than null.
     */
    protected SoapObject getChildSoapObject(final SoapObject soap, final String name) {
        SoapObject child = soap;
        try {
            child = (SoapObject) soap.getProperty(name);
        } catch (Exception e) {
            LogUtil.e("获取子soap对象失败，请确认结果中是否包含[" + name + "]");
        }
        return child;
    }

    /**
     * Returns null when the lookup fails.
     */
    protected String getString(SoapObject soap, String column) {
        String back = null;
        try {
            back = soap.getPropertyAsString(column);
        } catch (Exception e) {
            LogUtil.e("获取String[" + column + "]属性失败，结果中不包含此属性");
        }
        return back;
    }
}
