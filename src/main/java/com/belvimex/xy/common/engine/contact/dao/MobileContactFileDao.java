/*
 * Supplies the file storage directory for mobile contacts: on every call getBasePath appends DIR
 * to the inherited path and creates that directory if it does not exist.
 */
package com.belvimex.xy.common.engine.contact.dao;

import com.belvimex.plugin.engine.dao.BaseFileDao;
import com.belvimex.plugin.engine.dao.FileUtil;

import java.io.File;

public class MobileContactFileDao extends BaseFileDao {

    public MobileContactFileDao(String loginName) {
        super(loginName);
    }

    public final String getBasePath() {
        String basePath = path + File.separator + MobileContactDaoManager.DIR;
        FileUtil.createDirIfNotExist(basePath);
        return basePath;
    }
}
