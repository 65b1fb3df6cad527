/*
 * Holds configuration fields returned at login. LoginInfo.getCfgParams parses its cfgParams JSON
 * string into this class with fastjson on the first call, then caches the result in LoginInfo.cp.
 * Fields are public and have no logic, so fastjson fills them by name. None of these values is
 * decrypted by LoginInfo.decode, which works only on its own fields.
 */
package com.talteza.android.framework.mibevo.decorate.platform;

import talteza.android.library.base.BaseBean;

/**
 * 登陆返回的部分数据解析对象
 * 
 */
public class CfgParams extends BaseBean {
    /**
     * Fixed at 1 so serialized instances written by one build still read back after fields are
     * added.
     */
    private static final long serialVersionUID = 1L;
    
    public String       emailAddr;     //邮箱地址
    public String       userEnName;    //用户英文名
    public String       sysName;       //系统名称
    public String       sysEnglishName;    //系统英文名称
    
    public String       userName;      //用户中文名 
    public String       mobileNum;     //手机号码  
    public String       logo_main;
    public String       logo_large;
    public String       logo_small;
    public String       timeZone;      // 时区
    /** 登陆人信息（1、2、3、4级单位名称；短号） */
    public String       deptInfo;
    public String       imageInfo;
    public String       videoMode;
    public int          replayFlag; /** 是否可观摩  0:可以;1:不可以*/
    public String       videoRexnum;   /**  vidyo会议短号*/
    public String       videoRid;      /** vidyo会议pin码*/
    public String       videoRpwd;     /**  vidyo会议主持人密码*/
    /**-----------视频接口--------------*/
    public String videoUserApiUrl;  //普通用户接口地址
    public String videoGuestApiUrl; //游客用户接口地址
    public String videoAdminApiUrl; //管理员用户接口地址

}
