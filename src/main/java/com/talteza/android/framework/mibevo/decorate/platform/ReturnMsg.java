/*
 * Holds the result message from login, parsed from LoginInfo.returnMsg. success drives
 * LoginInfo.isLoginSuccess. resultCode reads "unknown" unless the JSON supplies a value.
 */
package com.talteza.android.framework.mibevo.decorate.platform;

import talteza.android.library.base.BaseBean;

/**
 * 登陆返回的消息对象
 * 
 */
public class ReturnMsg extends BaseBean {
    
    private static final long serialVersionUID = 1L;
    public String message;
    public String enMessage;            //英文描述信息
    public boolean success; //请求是否成功，true表示成功，false表示失败
    public String resultCode = "unknown";   //失败编码
    public String resultDesc;   //失败描述 

    public String resultObj;
    public int resultCount;
    

    

}
