/*
 * Holds the base folder for file storage, with helpers that turn an id into a file name,
 * generating one when the id is null, and write bytes to a file, returning its path or an empty
 * string.
 */
package com.belvimex.plugin.engine.dao;

import com.belvimex.plugin.engine.util.NameUtil;

import java.io.File;

public class BaseFileDao {

	protected String path = null;

	public BaseFileDao(String path) {
		this.path = path;
	}

	private String getFileName(String id) {
		if (id == null) {
			id = NameUtil.createDefaultName();
		}

		id = NameUtil.toFileName(id);
		return id;
	}

	private String writeBinaryToFile(byte[] value, File file) {
		FileUtil.createParentDirIfNotExist(file.getPath());
		return FileUtil.writeToFile(file, value) ? file.getPath() : "";
	}

}
