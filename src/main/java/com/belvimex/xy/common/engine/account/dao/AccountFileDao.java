/*
 * Gives per-user account file storage, and getBasePath returns a picture subfolder of the
 * inherited path, creating it on each call if absent.
 */
package com.belvimex.xy.common.engine.account.dao;

import com.belvimex.plugin.engine.dao.BaseFileDao;
import com.belvimex.plugin.engine.dao.FileUtil;

import java.io.File;

public class AccountFileDao extends BaseFileDao {

	public AccountFileDao(String userId) {
		super(userId);
	}

	public final String getBasePath() {
		String picturePath = path + File.separator + "picture";
		FileUtil.createDirIfNotExist(picturePath);
		return picturePath;
	}
}
