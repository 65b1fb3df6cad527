/*
 * Carries the paging, sorting and query parameters of a SOAP lookup, which ksoap2 reads field by
 * field through KvmSerializable. Indexes 0 to 5 map to start, limit, sortBy, dir, EntityType and
 * query in the same order in getProperty, getPropertyInfo and setProperty. All six travel as
 * strings.
 */
package com.talteza.android.framework.mibevo.core.wsparam;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 查询访客或者分组类
 *
 */
public class Filter implements KvmSerializable {
	/**
	 * 起始记录，start=0
	 */
	public String start;
	/**
	 * 要返回的最大记录数,limit=10
	 */
	public String limit;
	/**
	 * 排序字段，以desc倒排序 asc正排序 ，sort=deviceID+desc
	 */
	public String sortBy;
	/**
	 * 排序方式，dir=asc
	 */
	public String dir;
	/**
	 * 访问实体,EntityType=ConferenceUser
	 */
	public String EntityType;
	/**
	 * 查询条件
	 */
	public String query;
	@Override
	public Object getProperty(int paramInt) {
		String result = null;
		// Any index outside 0 to 5 returns null.
		switch(paramInt){
		case 0:
			result = start;
			break;
		case 1:
			result = limit;
			break;
		case 2:
			result = sortBy;
			break;
		case 3:
			result = dir;
			break;
		case 4:
			result = EntityType;
			break;
		case 5:
			result = query;
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public int getPropertyCount() {
		// Must match the number of cases in the switch statements below, or some fields are left
		// out or read as null.
		return 6;
	}

	/**
	 * The names set here become the element names on the wire, so EntityType keeps its capital
	 * letter.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable paramHashtable, PropertyInfo info) {
		switch(index){
		case 0:
			info.name = "start";
			info.type = PropertyInfo.STRING_CLASS;
			info.setValue(start);
			break;
		case 1:
			info.name = "limit";
			info.type = PropertyInfo.STRING_CLASS;
			info.setValue(limit);
			break;
		case 2:
			info.name = "sortBy";
			info.type = PropertyInfo.STRING_CLASS;
			info.setValue(sortBy);
			break;
		case 3:
			info.name = "dir";
			info.type = PropertyInfo.STRING_CLASS;
			info.setValue(dir);
			break;
		case 4:
			info.name = "EntityType";
			info.type = PropertyInfo.STRING_CLASS;
			info.setValue(EntityType);
			break;
		case 5:
			info.name = "query";
			info.type = PropertyInfo.STRING_CLASS;
			info.setValue(query);
			break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int index, Object paramObject) {
		switch(index){
		case 0:
			start = String.valueOf(paramObject);
			break;
		case 1:
			limit = String.valueOf(paramObject);
			break;
		case 2:
			sortBy = String.valueOf(paramObject);
			break;
		case 3:
			dir = String.valueOf(paramObject);
			break;
		case 4:
			EntityType = String.valueOf(paramObject);
			break;
		case 5:
			query = String.valueOf(paramObject);
			break;
		default:
			break;
		}
	}

}
