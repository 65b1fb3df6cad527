/*
 * Serialises access to the contact database. Each public method takes the inherited dbLock, opens
 * the DAO's database and runs one MobileContactDao call, then closes the database and releases the
 * lock in finally. Exceptions are printed and turned into false, or into null for the list read.
 * The constructor places the database in internal storage and the file data in the app's SD card
 * directory, both under DIR.
 */
package com.belvimex.xy.common.engine.contact.dao;

import com.belvimex.plugin.engine.dao.BaseDaoManager;
import com.belvimex.plugin.engine.dao.ExStorageFileConfig;
import com.belvimex.plugin.engine.dao.InStorageFileConfig;
import com.belvimex.xy.common.engine.contact.bean.PwEyContacts;

import java.io.File;
import java.util.List;

public class MobileContactDaoManager extends BaseDaoManager<MobileContactDao, MobileContactFileDao> {
    /**
     * The same name is shared with MobileContactFileDao, which appends it to its own base path.
     */
    public static final String DIR = "mobile_contact";

    public MobileContactDaoManager(String loginName) {
        super(loginName, InStorageFileConfig.getRomDataBasePath(DIR), ExStorageFileConfig.getSDCARDAPP_DIR() + File
                .separator + DIR, MobileContactDao.class, MobileContactFileDao.class);
    }

    public boolean deleteContactInfoData() {
        try {
            dbLock.lock();
            getDao().openDB();
            return getDao().deleteAllMobileContact();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getDao().closeDB();
            dbLock.unlock();
        }
        return false;
    }

    public boolean deleteContactInfoData(final List<PwEyContacts> contactJList) {
        try {
            dbLock.lock();
            getDao().openDB();
            return getDao().deleteMobileContactByNameAndPhone(contactJList);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getDao().closeDB();
            dbLock.unlock();
        }
        return false;
    }

    /**
     * Null here signals that an exception was caught; any list the DAO returns, empty or not, is
     * passed through unchanged.
     */
    public List<PwEyContacts> getContactDataList() {
        try {
            dbLock.lock();
            getDao().openDB();
            return getDao().getMobileContact();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getDao().closeDB();
            dbLock.unlock();
        }
        return null;
    }

    public boolean insertMobileContact(List<PwEyContacts> contactAdds) {
        try {
            dbLock.lock();
            getDao().openDB();
            return getDao().insertMobileContact(contactAdds);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getDao().closeDB();
            dbLock.unlock();
        }
        return false;
    }
}
