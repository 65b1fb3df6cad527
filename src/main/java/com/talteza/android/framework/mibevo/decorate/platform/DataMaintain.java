/*
 * Carries one data record, a meeting or a training session per dataType, that is sent for an
 * operation chosen by opType: add, modify, delete, query or pin to top. Times are compact digit
 * strings rather than dates. Several fields pack lists as semicolon-separated strings. The inner
 * ContactsID names one contact taking part, with an optional join role.
 */
package com.talteza.android.framework.mibevo.decorate.platform;

import java.io.Serializable;

/**
 * 维护数据
 * 
 */
public class DataMaintain implements Serializable {
     private static final long serialVersionUID = 1L;
     
     public String  dataId;
     public int     relateId;
     public String  opType;		   //操作类型，0:表示新增；1:表示修改；2:表示删除；3:表示查询;4:置顶
     public String  topFlag;       //标志类型，1:表示内外置顶；2:表示人员置顶；3表示组织置顶
     public String  startTimeStr;      //格式（yyyymmddHHMMSS）精确到秒
     public String  endTimeStr;
     public String  password;
     public String  particPwd; //参会人密码
     /**
      * For mibevo meetings this carries the short number, not a password.
      */
     public String  password1;    //vidyo会议中指代的是短号
     public String  password2;
     public String  dataType;      // 0：会议，1：培训
     public String  particName; //参会人的name，多人可以用分号隔开
     public String  moderatorIds;  //主持人的entityIds，多人可以用分号隔开
     public String  dataMode;    //1:表示Point to Multipoint ,2表示OnePoint to One

     /**
      * 保存历史会议的布局信息
      */
     public String  replayType;
     /**人员信息*/
     public String  dataItemList;
     public String  dataName;
     public String  dataAlias;
     public String  dataCode;
     public String  dataContent;
     public String  timeZone;
     public String  relateType;
     public String  dataModel;  //0：非vidyo；1：mibevo
     public String  remindMode;	//0：不提醒；1：提醒
     public String  replayMode; //0：不公开；1：公开
     /**
      * Boxed Integer, so it stays null when absent, unlike the int relateId, which falls back to
      * 0.
      */
     public Integer  publicFlag;  //0：on；1：off
     /**
      * 联系人标识
      */
     public class ContactsID{
    	 /**
    	  * Leaves dataType and joinMode null. Per the joinMode note, an unset joinMode is treated
    	  * as moderator.
    	  */
    	 public ContactsID(String dataId) {
			   this.dataId = dataId;
         }
     	public String  dataId;
     	public String  dataType;
     	public String  joinMode;//不填默认是主持人，1代表是主持人，0参会者
     	public ContactsID( String dataId, String dataType, String joinMode) {
			super();
			this.dataId = dataId;
			this.dataType = dataType;
			this.joinMode = joinMode;
		}
     	
     }
}
