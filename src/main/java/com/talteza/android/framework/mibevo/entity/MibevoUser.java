/*
 * Holds one contact or room entry read from a SOAP response. initBySoap copies named child values
 * into fields and builds a RoomMode from the same node. For list ordering, initComparableField
 * computes a one-digit sort code from the entry's type, whether it is the logged-in user, its
 * online status and its contact membership. compareTo then orders by that code.
 * initComparableField must run on every entry before sorting, or all entries keep the
 * constructor's "8" and compare equal.
 */
package com.talteza.android.framework.mibevo.entity;

import com.talteza.android.framework.mibevo.core.BaseMibevoApplication;

import org.ksoap2.serialization.SoapObject;

import talteza.android.library.net.webservice.BaseSoapBean;
import talteza.android.library.net.webservice.WSComparable;
import talteza.android.library.utils.LogUtil;

/**
 * @Name 用户对象信息
 * 
 */
public class MibevoUser extends BaseSoapBean implements WSComparable<MibevoUser>{
	
	private static final long serialVersionUID = 1L;
	
	public String entityId;	
	public String entityType;
	public String ownerId;
	public String displayName;
	public String extension;
	public String emailAddress;
	public String tenant;
	public String description;
	public String language;
	public String memberStatus;
	public String memberMode;
	public boolean canCallDirect;
	public boolean canRecordMeeting;
	public boolean canJoinMeeting;
	public boolean isInMyContacts;
	public String roomStatus;
	public RoomMode roomMode;
	
	public boolean canControl;	
	public boolean audio;
	public boolean video;
	public boolean appshare;	
	
	public boolean isSelected;
	public String  sort;
	
	/**
	 * "8" is the lowest rank, so a user that was never classified sorts last.
	 */
	public MibevoUser() {
		sort = "8";
		isInMyContacts = false;
		isSelected = false;
	}
	
	/**
	 * The defaults are set after super(), so they overwrite what initBySoap read during it; sort
	 * is reset to "8", and isInMyContacts keeps the value read.
	 */
	public MibevoUser(SoapObject rootObj) {
		super(rootObj);
		sort = "8";
		isSelected = false;
	}

	@Override
	public void initBySoap(SoapObject rootObj) {
		// Logs the node name at error level on every parse.
		LogUtil.e("rootName->"+rootObj.getName());
		// Keys are passed with their exact mixed casing: entityID, EntityType, MemberStatus,
		// Language and so on.
		entityId = getString(rootObj, "entityID");
		entityType = getString(rootObj, "EntityType");
		ownerId = getString(rootObj, "ownerID");
		displayName = getString(rootObj, "displayName");
		
		extension = getString(rootObj, "extension");
		emailAddress = getString(rootObj, "emailAddress");
		tenant = getString(rootObj, "tenant");
		description = getString(rootObj, "description");
		language = getString(rootObj, "Language");
		
		memberStatus = getString(rootObj, "MemberStatus");
		memberMode = getString(rootObj, "MemberMode");
		canCallDirect = getBoolean(rootObj, "canCallDirect");
		canJoinMeeting = getBoolean(rootObj, "canJoinMeeting");
		canRecordMeeting = getBoolean(rootObj, "canRecordMeeting");
		
		isInMyContacts = getBoolean(rootObj, "isInMyContacts");
		roomStatus = getString(rootObj, "RoomStatus");
		// RoomMode is handed the same root and reads its own nested RoomMode child from it.
		roomMode = new RoomMode(rootObj);
		
		canControl = getBoolean(rootObj, "canControl");		
		audio = getBoolean(rootObj, "audio");
		video = getBoolean(rootObj,"video");
		appshare = getBoolean(rootObj, "appshare");
	}
	
	@Override
	public Object initComparableField(Object obj) {
		// Ranks: self 1, online contact 2, online non-contact 3, other-status contact 4,
		// other-status non-contact 5, offline contact 6, offline non-contact 7, Legacy terminals
		// 8.
		String sort = "8";
		
		// 传统终端
		if("Legacy".equals(entityType)){			 
			sort = "8";
			
		} else {
			// Needs the global logged-in user to be set, or classifying any non-Legacy entry
			// throws.
			MibevoUser localUser = BaseMibevoApplication.mibevoUser();
			if(localUser == null)
				throw new NullPointerException("全局用户信息对象没有赋值，无法初始化对比字段");
			
			// 自己
			if(entityId.equals(localUser.entityId)) {
				sort = "1";
				
				// 在线
			} else if(memberStatus.equalsIgnoreCase("OnLine")) {
				
				// 在我的联系人列表中
				if(isInMyContacts) {
					sort = "2";
					
					// 不在我的联系人列表中 
				} else {
					sort = "3";
				}
				
				// 离线
			} else if(memberStatus.equalsIgnoreCase("OffLine")) {
				
				// 在我的联系人列表中
				if(isInMyContacts) {
					sort = "6";
					
					// 不在我的联系人列表中 
				} else {
					sort = "7";
				}				
				
				// Unknown
			} else {
				
				// 在我的联系人列表中
				if(isInMyContacts) {
					sort = "4";
					
					// 不在我的联系人列表中 
				} else {
					sort = "5";
				}
			}
		}

		// Stored on the object so that compareTo can read it later without recomputing.
		this.sort = sort;
		return sort;
	}

	@Override
	public int compareTo(MibevoUser user) {
		// Every code is a single digit, so string order matches numeric order. For example,
		// "2".compareTo("7") is negative, which places an online contact ahead of an offline
		// non-contact.
		return this.sort.compareTo(user.sort); //前面字符串比后面字符串小，相减结果是负数，反之正数，正好符合升序排。
	}

	@Override
	public String toString() {
		return "MibevoUser [entityId=" + entityId + ", entityType=" + entityType
				+ ", ownerId=" + ownerId + ", displayName=" + displayName
				+ ", extension=" + extension + ", emailAddress=" + emailAddress
				+ ", tenant=" + tenant + ", description=" + description
				+ ", language=" + language + ", memberStatus=" + memberStatus
				+ ", memberMode=" + memberMode + ", canCallDirect="
				+ canCallDirect + ", canRecordMeeting=" + canRecordMeeting
				+ ", canJoinMeeting=" + canJoinMeeting + ", isInMyContacts="
				+ isInMyContacts + ", roomStatus=" + roomStatus + ", roomMode="
				+ roomMode + ", canControl=" + canControl + ", audio=" + audio
				+ ", video=" + video + ", appshare=" + appshare
				+ ", isSelected=" + isSelected + ", sort=" + sort + "]";
	}	
}
