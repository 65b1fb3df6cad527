/*
 * Declares one hook that receives a SoapObject for an implementing type.
 */
package talteza.android.library.net.webservice;

import org.ksoap2.serialization.SoapObject;

/**
 * soap对象转换实现接口
 */
public interface ISoapable {

    public void initBySoap(final SoapObject soap);
}
