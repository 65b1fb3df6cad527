/*
 * Settings for one web service endpoint, stored by WSRequestUtil under WEB_SERVER_URL and read on
 * each call to build the envelope and transport. NAMESPACE and WEB_SERVER_URL must be non-empty,
 * or the call throws.
 */
package talteza.android.library.net.webservice;

import org.ksoap2.SoapEnvelope;

/**
 * 网络请求 配置消息实体
 */
public class WSConfig {

	/** 用户认证信息 */
	public Authorization auth;
	
    /**
    预设给Envelope的版本 默认为{@link SoapEnvelope#VER10}
     */
    public int soapEnvelopeVersion = SoapEnvelope.VER10;
    
    /**
      * 是否通过envelope.getResponse()获取返回结果，默认为false
      */
    public boolean getResultThroughGetResponseMethod = false;
    
    /**
     * .NET 环境请求标志
     */
    public boolean dotNet = true;
    
    /**
     * 测试用
     */
    public boolean debug = true;
    
	/**
	 * 打印请求和响应结果日志
	 */
	public boolean printLog = false;
    
    //以下参数为必填项
    public String WEB_SERVER_URL;
    public String NAMESPACE;
    
    /**
     * Milliseconds given to HttpTransportSE: 1000 * 20 is 20 seconds.
     */
    public int timeout = 1000 * 20;

	@Override
	public String toString() {
		// auth and printLog are left out of this text.
		return "WSConfig [NAMESPACE=" + NAMESPACE + ", WEB_SERVER_URL="
				+ WEB_SERVER_URL + ", timeout=" + timeout
				+ ", soapEnvelopeVersion=" + soapEnvelopeVersion
				+ ", getResultThroughGetResponseMethod="
				+ getResultThroughGetResponseMethod + ", dotNet=" + dotNet
				+ ", debug=" + debug + "]";
	}
}
