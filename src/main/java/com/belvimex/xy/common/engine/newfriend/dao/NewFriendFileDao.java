/*
 * Gives the file directory for new-friend data, which is a "new_friend" folder under the DAO's
 * base path.
 */
package com.belvimex.xy.common.engine.newfriend.dao;

import com.belvimex.plugin.engine.dao.BaseFileDao;
import com.belvimex.plugin.engine.dao.FileUtil;

import java.io.File;

public class NewFriendFileDao extends BaseFileDao {

	public NewFriendFileDao(String path) {
		super(path);
	}

	public final String getBasePath() {
		// The directory is created if it is missing on every call, so callers can write to the
		// returned path straight away.
		String dp = path + File.separator + "new_friend";
		FileUtil.createDirIfNotExist(dp);
		return dp;
	}
}
