/*
 * Serializes access to the personal database. Each public method takes dbLock, opens the
 * PersionalDao, runs one call and, in finally, closes the database and then releases the lock.
 * Exceptions are printed and turned into false or null. The constructor puts the database under
 * the internal ROM path and the file store under the external app directory, both in the persional
 * folder.
 */
package com.belvimex.xy.doctor.engine.personal.dao;

import com.belvimex.plugin.engine.dao.BaseDaoManager;
import com.belvimex.plugin.engine.dao.ExStorageFileConfig;
import com.belvimex.plugin.engine.dao.InStorageFileConfig;
import com.belvimex.xy.doctor.engine.personal.dao.bean.PersonalExamineStatus;

import java.io.File;

public class PersionalDaoManager extends BaseDaoManager<PersionalDao, PersionalFileDao> {

    public final static String DIR = "persional";

    public PersionalDaoManager(String databasePostfix) {
		super(databasePostfix, InStorageFileConfig.getRomDataBasePath(DIR),
				ExStorageFileConfig.getSDCARDAPP_DIR() + File.separator + DIR, PersionalDao.class, PersionalFileDao.class);
	}

    public boolean deletePersionalExamineStatus() {
		try {
			dbLock.lock();
			getDao().openDB();
			return getDao().deletePersionalExamineStatus();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getDao().closeDB();
			dbLock.unlock();
		}

		return false;
	}

    public PersonalExamineStatus getPersionalExamineStatus(){
    	try {
			dbLock.lock();
			getDao().openDB();
			return getDao().getPersionalExamineStatus();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getDao().closeDB();
			dbLock.unlock();
		}
		// Null here covers a failure as well as an empty or unreadable table, and callers cannot
		// tell these cases apart.
		return null;
    }

    public boolean insertOrUpdatePersonalExamineStatus(PersonalExamineStatus status){
    	try {
			dbLock.lock();
			getDao().openDB();
			return getDao().insertOrUpdatePersonalExamineStatus(status);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getDao().closeDB();
			dbLock.unlock();
		}
		return false;
    }

}
