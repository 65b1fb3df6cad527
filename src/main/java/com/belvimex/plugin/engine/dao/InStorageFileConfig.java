/*
 * Resolves paths relative to the folder that holds the app's databases. The folder is found by
 * asking the context for the database path of a placeholder name "s" and removing that name and
 * its separator. getAndCreateDataBaseRomParentPath also makes sure the resolved path's parent
 * exists as a directory.
 */
package com.belvimex.plugin.engine.dao;

import com.belvimex.plugin.ui.base.GlobalApplication;

import java.io.File;

public class InStorageFileConfig {

	public static String getAndCreateDataBaseRomParentPath(String relativePath) {
		String desPath = null;
		try {
			desPath = getRomDataBasePath(relativePath);
			if (desPath != null) {
				// 进行文件夹创建判断
				File f = new File(desPath);
				f = f.getParentFile();
				// If the parent is missing or is not a directory, whatever is there is deleted and
				// the directory chain is created.
				if (!f.isDirectory() || !f.exists()) {
					f.delete();
					f.mkdirs();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return desPath;
	}

	/**
	 * 获取相对相对路径下rom目录中的数据库路径
	 * 
	 * @param relativePath 相对路径
	 * @return
	 */
	public static String getRomDataBasePath(String relativePath) {
		String desPath = null;
		try {
			desPath = GlobalApplication.getAppContext().getDatabasePath("s")
					.getAbsolutePath();
			// Removes "s" plus one separator character, e.g. "/x/databases/s" becomes
			// "/x/databases".
			desPath = desPath.substring(0,
					desPath.length() - ("s".length() + 1));
			// A missing leading separator is added, so "a/b.db" resolves to "/x/databases/a/b.db".
			if (!relativePath.startsWith(File.separator)) {
				relativePath = File.separator + relativePath;
			}
			desPath = desPath + relativePath;
		} catch (Exception e) {
			e.printStackTrace();
			desPath = null;
		}
		return desPath;
	}

}
