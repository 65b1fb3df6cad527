/*
 * Serializes access to AccountDao through the inherited dbLock for the given user id, with the
 * database under an internal account directory and files under the external app directory plus
 * account. Each method takes the lock, opens the database, runs one AccountDao call, then closes
 * and unlocks in finally. Any exception is printed and the method returns false or null.
 */
package com.belvimex.xy.common.engine.account.dao;

import com.belvimex.plugin.engine.dao.BaseDaoManager;
import com.belvimex.plugin.engine.dao.ExStorageFileConfig;
import com.belvimex.plugin.engine.dao.InStorageFileConfig;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;

import java.io.File;

public class AccountDaoManager extends BaseDaoManager<AccountDao, AccountFileDao> {

	public static final String DIR = "account";

	public AccountDaoManager(String userId) {
		super(userId, InStorageFileConfig.getRomDataBasePath(DIR),
				ExStorageFileConfig.getSDCARDAPP_DIR() + File.separator + DIR, AccountDao.class, AccountFileDao.class);
	}

	public boolean deleteUserToken(String id) {
		boolean result = false;
		try {
			dbLock.lock();
			getDao().openDB();
			result = getDao().deleteUserToken(id);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing before unlocking means the next lock holder always opens the database
			// itself.
			getDao().closeDB();
			dbLock.unlock();
		}
		return result;
	}

	public PwEyAndroidUsertoken getPwEyAndroidUsertoken() {
		PwEyAndroidUsertoken user = null;
		try {
			dbLock.lock();
			getDao().openDB();
			user = getDao().getUserToken();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getDao().closeDB();
			dbLock.unlock();
		}
		return user;
	}

	public boolean insertOrUpdatePwEyAndroidUsertoken(PwEyAndroidUsertoken user) {
		boolean result = false;
		try {
			dbLock.lock();
			getDao().openDB();
			result = getDao().insertOrUpdatePwEyAndroidUsertoken(user);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getDao().closeDB();
			dbLock.unlock();
		}
		return result;
	}
}
