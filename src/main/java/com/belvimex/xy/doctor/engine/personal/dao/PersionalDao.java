/*
 * Keeps a PersonalExamineStatus as JSON text in the info column of one SQLite table, using the
 * BaseDao safe helpers for every statement. Reads turn the cursor's info string back into the bean
 * with JacksonObjectMaper, and writes serialize it the same way.
 * insertOrUpdatePersonalExamineStatus picks a write path by reading first, so a row that fails to
 * parse is handled the same as an empty table.
 */
package com.belvimex.xy.doctor.engine.personal.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvimex.plugin.engine.dao.BaseDao;
import com.belvimex.plugin.engine.serialize.JacksonObjectMaper;
import com.belvimex.xy.doctor.engine.personal.dao.bean.PersonalExamineStatus;

public class PersionalDao extends BaseDao {
    private static final String TABLE_NAME = "persional_examine_status";

    public PersionalDao(Context context, String name) {
        super(context, name);
    }

    public boolean deletePersionalExamineStatus() {

		// Has no where clause, so every row is deleted; the result is whatever safeExecSQL
		// reports.
		return safeExecSQL("delete from "+TABLE_NAME);
    }

    public PersonalExamineStatus getPersionalExamineStatus() {
    	return safeRawQuery("select * from "+TABLE_NAME, null, new IProcessCursor<PersonalExamineStatus>() {

            @Override
            public PersonalExamineStatus processCursor(Cursor cursor) throws Exception {
                return parseStatus(cursor);
            }

            private PersonalExamineStatus parseStatus(Cursor cursor) throws Exception {
                PersonalExamineStatus status=null;
                JacksonObjectMaper mapper = new JacksonObjectMaper();
                try {
                    // getColumnIndexOrThrow fails if the column is absent; that failure and any
                    // JSON error are caught and printed, leaving status null.
                    status=mapper.readValue(cursor.getString(cursor.getColumnIndexOrThrow("info")), PersonalExamineStatus.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return status;
            }
    	});
    }

    /**
     * A null status from the read clears the table and takes the insert path. Otherwise the existing rows are
     * overwritten in place.
     */
    public boolean insertOrUpdatePersonalExamineStatus(PersonalExamineStatus status) {
    	PersonalExamineStatus oldStatus = getPersionalExamineStatus();
		// Clearing first also removes rows whose info could not be parsed, so the insert does not
		// add a second row beside them.
		if(oldStatus==null){
			deletePersionalExamineStatus();
			return insertPersionalExamineStatus(status);
		}else{
			return  updatePersionalExaminesData(status);
		}
    }

    public boolean insertPersionalExamineStatus(final PersonalExamineStatus status) {
		return safeInsert(TABLE_NAME, null, new ContentValuesGenerator() {

            @Override
            public void fill(ContentValues contentValues) {
                try {
                    JacksonObjectMaper mapper = new JacksonObjectMaper();
                    // If serialization throws, the error is only printed and the ContentValues
                    // goes on to safeInsert without info.
                    contentValues.put("info", mapper.writeValueAsString(status));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(SQLiteDatabase db) {
        // The time column is declared, but the writes in this class fill only info.
        db.execSQL(new String("create table "+TABLE_NAME+"(info text,time real)"));
    }

    @Override
    protected void onUpgrade(SQLiteDatabase db, int i, int j) {

    }

    public boolean updatePersionalExaminesData(final PersonalExamineStatus status){
    	// With a null where clause and null arguments, the new JSON replaces info in every row of
    	// the table.
    	return safeUpdate(TABLE_NAME, null, null, new ContentValuesGenerator() {

            @Override
            public void fill(ContentValues contentValues) {
                JacksonObjectMaper mapper = new JacksonObjectMaper();
                try {
                    contentValues.put("info", mapper.writeValueAsString(status));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
