/*
 * Holds the login response and turns its raw fields into usable values. decode derives a
 * 24-character triple-DES key from the tail of secode and decrypts videoUrl, videoPwd and
 * vmaddress in place. getCfgParams and getReturnMsg parse the JSON strings cfgParams and returnMsg
 * on first use and cache the objects in cp and rm. isLoginSuccess reads the parsed ReturnMsg.
 * decode should run once, right after the response is deserialized, and before any encrypted field
 * is read.
 */
package com.talteza.android.framework.mibevo.decorate.platform;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talteza.android.framework.mibevo.decorate.DESedeUtils;

import talteza.android.library.base.BaseBean;
import talteza.android.library.utils.LogUtil;

/**
 * 登录对象
 * 
 */
public class LoginInfo extends BaseBean {

    public static final int USER_TYPE_NORMAL = 1;
    public static final int USER_TYPE_VISITOR = 2;
    private static final long serialVersionUID = 1L;

    public int ucid;
    /**
     * Defaults to 1, the value of USER_TYPE_NORMAL, when the response omits it.
     */
    public int userType = 1 ; // 用户类型 1:普通用户；  2:访客；

    public String uccode;
    public String secode;
    //登陆返回的消息Json串，后续解析为返回消息对象ReturnMsg
    public String returnMsg;
    public ReturnMsg rm;

    public String msgUrl;
    public String videoType;
    public String videoUrl;
    public String videoAcct;
    public String videoPwd;
    public String pak;
    //cloud视频平台地址，mibevoCloud
    public String vmaddress;
    public String loctag;
    //登陆返回的部分数据Json串
    public String cfgParams;
    //登陆返回的部分数据解析对象
    public CfgParams cp;
    /**
     * Filled by decode or lazily by getDESKeyStr; both use the same derivation.
     */
    public String keyStr;         //secode的后24位
    public String dataId;
    public String dataType;  // 0：会议，1：培训
    
    public String companyUrl;
    public String manageUrl;

    /**
     * 返回的部分属性进行了加密，必须解密后才能用
     * 
     * 
     */
    public LoginInfo decode() {
        // With no secode, nothing is decrypted and the three fields keep their encrypted form.
        if (TextUtils.isEmpty(secode)) {
            LogUtil.d("secode码为空，无法解码部分属性");
        } else {
            // Needs secode of at least 24 characters, or substring throws. A 32-character secode,
            // for example, gives substring(8), its last 24 characters, the length a triple-DES key
            // takes.
            keyStr = secode.substring(secode.length() - 24);
            /** vidyo服务器地址*/   
            if (!TextUtils.isEmpty(videoUrl)) {
                // Each field is overwritten with its plain value, so a second decode call would
                // run decryption over text that is already decrypted.
                videoUrl = DESedeUtils.decode(videoUrl, keyStr);
            }
            /** vidyo用户密码*/    
            if (!TextUtils.isEmpty(videoPwd)) {
                videoPwd = DESedeUtils.decode(videoPwd, keyStr);
            }
            /**----- cloud mibevo: address---------*/     
            if (!TextUtils.isEmpty(vmaddress)) {
                vmaddress = DESedeUtils.decode(vmaddress, keyStr);
            }
        }

        // Returning this lets the call chain straight after parsing the response.
        return this;
    }
    
    /**
     * 返回部分数据解析对象
     * @return
     */
    public CfgParams getCfgParams() {
        // Parsed once and cached. Later changes to the cfgParams string are not seen unless cp is
        // reset to null.
        if (cp == null) {
            cp = JSON.parseObject(cfgParams, CfgParams.class);
        }
        return cp;
    }
    
    /**
     * 返回DES加解密的密码 通过secode截取后24位
     * @return
     */
    public String getDESKeyStr() {
        // Reuses the key decode already stored. Otherwise it takes the last 24 characters of
        // secode, which must be non-null and at least that long.
        if (TextUtils.isEmpty(keyStr)) {
            keyStr = secode.substring(secode.length() - 24);
        }
        return keyStr;
    }

    public ReturnMsg getReturnMsg() {
        // Same lazy-cache rule as getCfgParams: returnMsg is parsed on the first call only.
        if (rm == null) {
            rm = JSON.parseObject(returnMsg, ReturnMsg.class);
        }
        return rm;
    }
    
    /**
     * 是否登陆成功
     * @return
     */
    public boolean isLoginSuccess() {
    	ReturnMsg msg =  getReturnMsg();
        // A null parse result counts as a failed login.
        return msg != null ? msg.success : false;
    }

	@Override
	public String toString() {
		// Prints the raw cfgParams string but not the parsed cp, rm, keyStr, userType or dataId.
		return "LoginInfo [uccode=" + uccode + ", ucid=" + ucid + ", secode="
				+ secode + ", msgUrl=" + msgUrl + ", videoType=" + videoType
				+ ", videoUrl=" + videoUrl + ", videoAcct=" + videoAcct
				+ ", videoPwd=" + videoPwd + ", pak=" + pak + ", vmaddress="
				+ vmaddress + ", loctag=" + loctag + ", cfgParams="
				+ cfgParams + "]";
	}
    
    
}
