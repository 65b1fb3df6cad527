/*
 * File store rooted at the given path; getBasePath returns path/history and creates that folder on
 * each call if it does not exist.
 */
package com.belvimex.xy.doctor.engine.personal.dao;

import com.belvimex.plugin.engine.dao.BaseFileDao;
import com.belvimex.plugin.engine.dao.FileUtil;

import java.io.File;

public class PersionalFileDao extends BaseFileDao{

	public PersionalFileDao(String path) {
		super(path);
	}

	public final String getBasePath() {
		String s = path + File.separator + "history";
		FileUtil.createDirIfNotExist(s);
		return s;
	}

}
