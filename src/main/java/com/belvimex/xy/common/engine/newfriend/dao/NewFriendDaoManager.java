/*
 * Gives thread-safe access to NewFriendDao. Every public method takes dbLock, opens the database
 * and calls one DAO method. In finally, it closes the database and then releases the lock, so no
 * two threads use the connection at once. Any exception is printed and turned into a false or null
 * result.
 */
package com.belvimex.xy.common.engine.newfriend.dao;

import com.belvimex.plugin.engine.dao.BaseDaoManager;
import com.belvimex.plugin.engine.dao.ExStorageFileConfig;
import com.belvimex.plugin.engine.dao.InStorageFileConfig;
import com.belvimex.xy.common.engine.account.bean.PwUserBase;

import java.io.File;
import java.util.List;

/**
 * 通讯录DAO层Manager
 * 
 */
public class NewFriendDaoManager extends
		BaseDaoManager<NewFriendDao, NewFriendFileDao> {
	public static final String DIR = "new_friend";

	/**
	 * The uid and the internal and external storage paths are passed to BaseDaoManager. The
	 * external path is built from the SD-card app directory plus "new_friend".
	 */
	public NewFriendDaoManager(String uid) {
		super(uid, InStorageFileConfig.getRomDataBasePath(DIR),
				ExStorageFileConfig.getSDCARDAPP_DIR() + File.separator + DIR,
				NewFriendDao.class, NewFriendFileDao.class);
	}

	/**
	 * 删除数据库中的所有朋友
	 * 
	 * @return
	 */
	public boolean deleteAllNewFriends() {
		boolean result = false;
		try {
			// The lock is taken before openDB, so another thread cannot close the database while
			// this one is using it.
			dbLock.lock();
			getDao().openDB();
			result = getDao().deleteAllNewFriends();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The database is closed before the lock is released. If the lock were released first,
			// a waiting thread could open the database while it is being closed.
			getDao().closeDB();
			dbLock.unlock();
		}
		return result;
	}

	/**
	 * 删除一个朋友
	 * 
	 * @param tabletype
	 * @param id
	 * @return
	 */
	public boolean deleteNewFriendsByTypeAndID(int tabletype, int id) {
		boolean result = false;
		try {
			dbLock.lock();
			getDao().openDB();
			result = getDao().deleteNewFriendByTypeAndID(tabletype, id);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getDao().closeDB();
			dbLock.unlock();
		}
		return result;
	}

	/**
	 * 查询好友列表
	 * 
	 * @param tabletype
	 * @return
	 */
	public <T extends PwUserBase> List<T> getNewFriendList(int tabletype,
			Class<T> clazz) {
		// This stays null if opening or querying throws, so callers must tell null (failure) apart
		// from an empty list (no rows).
		List<T> result = null;
		try {
			dbLock.lock();
			getDao().openDB();
			result = getDao().getNewFriendByType(tabletype, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getDao().closeDB();
			dbLock.unlock();
		}
		return result;
	}

	/**
	 * 新增好友到数据库
	 * 
	 * @param users
	 * @param tabletype
	 * @return
	 */
	public boolean insertNewFriends(List<? extends PwUserBase> users,
			int tabletype) {
		boolean result = false;
		try {
			dbLock.lock();
			getDao().openDB();
			// The argument order is swapped here: the manager takes (users, type) and the DAO
			// takes (type, users).
			result = getDao().insertNewFriend(tabletype, users);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getDao().closeDB();
			dbLock.unlock();
		}
		return result;
	}

	/**
	 * 修改数据库中的朋友信息
	 * 
	 * @param users
	 * @param tabletype
	 * @return
	 */
	public boolean updateNewFriend(List<? extends PwUserBase> users,
			int tabletype) {
		boolean result = false;
		try {
			dbLock.lock();
			getDao().openDB();
			result = getDao().updateNewFriend(tabletype, users);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getDao().closeDB();
			dbLock.unlock();
		}

		return result;
	}
}
