/*
 * Keeps phone contacts as name and phone pairs in an SQLite table and treats that pair as the row
 * key. Single deletes and each insert first run the count query in isDataExsitByID. Batch insert
 * and batch delete each run inside one transaction on the handle from getSqliteHandle, so a batch
 * is committed as a whole or rolled back on an exception. MobileContactDaoManager opens the
 * database around each call.
 */
package com.belvimex.xy.common.engine.contact.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvimex.plugin.engine.dao.BaseDao;
import com.belvimex.plugin.engine.dao.DaoHelper;
import com.belvimex.xy.common.engine.contact.bean.PwEyContacts;

import java.util.ArrayList;
import java.util.List;

public class MobileContactDao extends BaseDao {
    private static final String TABLE_NAME = "mobile_contact";
    private final static String NAME = "name";
    private final static String PHONE_NUM = "phonenum";

    public MobileContactDao(Context context, String databaseName) {
        super(context, databaseName);
    }

    public boolean deleteAllMobileContact() {
        DaoHelper dh = new DaoHelper(this);
        return dh.deleteAllDataByTable(TABLE_NAME);
    }

    /**
     * Removes only the rows matching one name and phone pair, and returns false when no such pair
     * exists.
     */
    public boolean deleteAllMobileContactByID(String name, String phone) {
        return deleteTableByID(TABLE_NAME, name, phone);
    }

    public boolean deleteMobileContactByNameAndPhone(final List<PwEyContacts> contactAdds) {
        getSqliteHandle().beginTransaction();
        try {
            // The per-contact result is ignored, so contacts that are not stored are skipped
            // silently and the batch still returns true; only an exception aborts it.
            for (PwEyContacts contactAdd : contactAdds) {
                deleteTableByID(TABLE_NAME, contactAdd.getName(), contactAdd.getPhone());
            }
            getSqliteHandle().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; after an
            // exception the whole batch is rolled back, including deletes already done.
            getSqliteHandle().endTransaction();
        }

        return true;
    }

    public boolean deleteTableByID(String tbName, String name, String phone) {
        // Because of this check, false means either that the pair was absent or that the statement
        // failed; if a pair is stored more than once, all of its rows are deleted together.
        if (isDataExsitByID(tbName, name, phone)) {
            StringBuilder sb = new StringBuilder();
            sb.append("delete from ").append(tbName).append(" where name = ? and phonenum = ?");
            return safeExecSQL(sb.toString(), new Object[]{name, phone});
        }
        return false;
    }

    public List<PwEyContacts> getMobileContact() {
        List<PwEyContacts> results = (List<PwEyContacts>) safeRawQuery("select * from " + TABLE_NAME, null,
                new ICollectionProcessCursor() {
                    // Collects one bean per cursor row; only name and phone are set, so the int
                    // fields stay 0.
                    List<PwEyContacts> contacts = new ArrayList<PwEyContacts>();

                    public Object getResult() {
                        return contacts;
                    }

                    public void processCursor(Cursor cursor) {
                        PwEyContacts contact = new PwEyContacts();
                        contact.setName(cursor.getString(cursor.getColumnIndexOrThrow(NAME)));
                        contact.setPhone(cursor.getString(cursor.getColumnIndexOrThrow(PHONE_NUM)));
                        contacts.add(contact);
                    }
                });
        return results;
    }

    public boolean insertMobileContact(List<PwEyContacts> contactAdds) {
        getSqliteHandle().beginTransaction();
        try {
            for (int i = 0; i < contactAdds.size(); i++) {
                final PwEyContacts contact = contactAdds.get(i);
                // Pairs already stored are skipped, so this method does not add a second row for
                // an existing pair.
                if (!isDataExsitByID(TABLE_NAME, contact.getName(), contact.getPhone())) {
                    safeInsert(TABLE_NAME, null, new ContentValuesGenerator() {
                        public void fill(ContentValues c) {
                            c.put(NAME, contact.getName());
                            c.put(PHONE_NUM, contact.getPhone());
                        }
                    });
                }
            }
            getSqliteHandle().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            getSqliteHandle().endTransaction();
        }

        return true;
    }

    protected boolean isDataExsitByID(String tbName, String name, String phone) {
        StringBuilder sb = new StringBuilder();
        // name and phone are bound as arguments rather than spliced into the SQL
        sb.append("select count(*) from ").append(tbName).append(" where name = ? and phonenum = ?");
        return ((Boolean) safeRawQuery(sb.toString(), new String[]{name, phone}, new IProcessCursor() {
            public Object processCursor(Cursor c) throws Exception {
                return c.getInt(0) > 0 ? true : false;
            }

            // When the query helper falls back to this default, the pair is treated as present:
            // insert skips it, and deleteTableByID still attempts the delete.
            public Object getDefault() {
                return true;
            }
        })).booleanValue();
    }

    @Override
    protected void onCreate(SQLiteDatabase sdb) {
        // name and phonenum are declared not null, so a contact must carry both values to be
        // stored.
        sdb.execSQL(new String("create table " + TABLE_NAME
                + "( name text not null,phonenum text not null, info text, time real)"));
    }

    @Override
    protected void onUpgrade(SQLiteDatabase sdb, int oViersion, int nVersion) {

    }

}
