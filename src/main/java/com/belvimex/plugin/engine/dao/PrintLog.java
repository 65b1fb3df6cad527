/*
 * Thin static wrappers that forward a tag and a message to the matching android.util.Log level.
 * printInfo writes to standard output instead, and printBelvimexError logs with a fixed tag.
 */
package com.belvimex.plugin.engine.dao;

import android.util.Log;

public class PrintLog {
	/**
	 * Goes to System.out with no tag or level, not to Log.
	 */
	public static void printInfo(String stringInfo){
		System.out.println(stringInfo);
	}
	public static void printDebugLog(String tagClassName,String stringInfo){
		Log.d(tagClassName, stringInfo);
	}
	public static void printErrorLog(String tagClassName,String stringInfo){
		Log.e(tagClassName, stringInfo);
	}
	public static void printVerboseLog(String tagClassName,String stringInfo){
		Log.v(tagClassName,stringInfo );
	}
	public static void printInfoLog(String tagClassName,String stringInfo){
		Log.i(tagClassName, stringInfo);
	}

	public static void printWarnLog(String tagClassName,String stringInfo) {
		Log.w(tagClassName, stringInfo);
	}
	public static void printBelvimexError(String stringInfo) {
		// All calls share the fixed tag "belvimex" so this app's errors can be filtered together.
		Log.e("belvimex", stringInfo);
	}
}
