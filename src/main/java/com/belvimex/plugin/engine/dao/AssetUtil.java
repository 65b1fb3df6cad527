/*
 * Reads files bundled in the app's assets, either as a raw stream from the application-wide asset
 * manager or as one string built from a stream's lines.
 */
package com.belvimex.plugin.engine.dao;

import android.content.Context;
import android.content.res.AssetManager;

import com.belvimex.plugin.ui.base.GlobalApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetUtil {

	public static InputStream getAssertStream(String fileName) throws IOException {
		return GlobalApplication.getInstance().getAssets().open(fileName);
	}

	/**
	 * Lines are joined with no separators, so "a\nb" becomes "ab"; an IOException mid-read returns
	 * the text gathered so far, and the reader, which wraps the given stream, is closed in
	 * finally.
	 */
	public static String getStringFromInputStream(InputStream is) {
		BufferedReader reader = null;
		StringBuilder build = new StringBuilder();
		try {
			reader = new BufferedReader(new InputStreamReader(is));
			String line = null;
			while ((line = reader.readLine()) != null) {
				build.append(line);
			}
		} catch (IOException e) {
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
			}
		}
		return build.toString();
	}

	/**
	 * Returns an empty string if the asset cannot be opened or read.
	 */
	public static String readAssertResource(Context context, String strFileName) {
		AssetManager assetManager = context.getAssets();
		String strResponse = "";
		try {
			InputStream ims = assetManager.open(strFileName);
			strResponse = getStringFromInputStream(ims);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResponse;
	}

}
