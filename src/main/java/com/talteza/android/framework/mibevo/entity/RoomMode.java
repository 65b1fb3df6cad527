/*
 * Holds the room settings nested under a user's SOAP node: room URL, lock state, and whether a PIN
 * or moderator PIN applies, with the PIN itself. MibevoUser builds it from its own root node.
 */
package com.talteza.android.framework.mibevo.entity;

import org.ksoap2.serialization.SoapObject;

import talteza.android.library.net.webservice.BaseSoapBean;

/**
 * @Name 房间模式对象信息
 * 
 */
public class RoomMode extends BaseSoapBean{
	
	private static final long serialVersionUID = 1L;
	
	public String roomURL;
	public boolean isLocked;
	public boolean hasPIN;
	public String roomPIN;
	public boolean hasModeratorPIN;
	
	/**
	 * Used when no SOAP data is at hand; strings stay null and flags false.
	 */
	public RoomMode() {
	}
	
	public RoomMode(SoapObject rootObj){
		super(rootObj);
	}

	@Override
	public void initBySoap(SoapObject rootObj) {
		// Steps into the "RoomMode" child first, so callers pass the parent node, not the RoomMode
		// element itself.
		rootObj = getChildSoapObject(rootObj, "RoomMode");
		roomURL = getString(rootObj, "roomURL");
		isLocked = getBoolean(rootObj, "isLocked");
		hasPIN = getBoolean(rootObj, "hasPIN");
		roomPIN = getString(rootObj,"roomPIN");
		hasModeratorPIN = getBoolean(rootObj, "hasModeratorPIN");
	}

	@Override
	public String toString() {
		return "RoomMode [roomURL=" + roomURL + ", isLocked=" + isLocked
				+ ", hasPIN=" + hasPIN + ", roomPIN=" + roomPIN
				+ ", hasModeratorPIN=" + hasModeratorPIN + "]";
	}
}
