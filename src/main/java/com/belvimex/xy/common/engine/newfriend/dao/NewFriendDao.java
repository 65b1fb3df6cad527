/*
 * Stores new-friend users in a SQLite table called new_friend, keyed by uid and a type number.
 * Each row's info column holds the whole user as Jackson JSON. Reads turn that JSON back into a
 * caller-chosen subclass of PwUserBase. Inserts and updates run the whole list inside one
 * transaction, so a thrown exception rolls back every row in the batch. The schema is set up in
 * onCreate.
 */
package com.belvimex.xy.common.engine.newfriend.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvimex.plugin.engine.dao.BaseDao;
import com.belvimex.plugin.engine.dao.DaoHelper;
import com.belvimex.plugin.engine.serialize.JacksonObjectMaper;
import com.belvimex.xy.common.engine.account.bean.PwUserBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 新朋友DAO层
 * 
 */
public class NewFriendDao extends BaseDao {

	private static final String TABLE_NAME = "new_friend";
	private static final String UID = "uid";
	private static final String TYPE = "type";
	private static final String INFO = "info";

	public NewFriendDao(Context context, String dirname) {
		super(context, dirname);
	}

	/**
	 * 删除表中所有新朋友
	 * 
	 * @return
	 */
	public boolean deleteAllNewFriends() {
		// This passes the literal "new_friend", which is the same name as TABLE_NAME.
		DaoHelper helper = new DaoHelper(this);
		return helper.deleteAllDataByTable("new_friend");
	}

	/**
	 * 删除一个新朋友
	 * 
	 * @param type
	 * @param id
	 * @return
	 */

	public boolean deleteNewFriendByTypeAndID(int type, int id) {
		return deleteTableByTypeAndID("new_friend", type, id);
	}

	/**
	 * 删除某个类型的表中的一个通讯录用户
	 * 
	 * @param tableName
	 * @param id
	 * @return
	 */
	public boolean deleteTableByTypeAndID(String tableName, int type, int id) {
		// The uid is bound as a string because the uid column is text. For example, id 42 is
		// matched as '42'.
		return safeExecSQL("delete from " + tableName + " where type = ? and "
				+ UID + " = ?", new Object[] { type, id + "" });
	}

	/**
	 * 查询通讯录中的朋友
	 * 
	 * @param type
	 * @return
	 */
	public <T extends PwUserBase> List<T> getNewFriendByType(int type,
			final Class<T> clazz) {
		// The type is an int concatenated into the SQL, so only digits or a minus sign can reach
		// the query. Each matching row's info JSON is parsed into clazz, and rows come back in
		// cursor order.
		return (List<T>) safeRawQuery("select * from " + TABLE_NAME + " where type="
				+ type, null,
				new ICollectionProcessCursor() {
					List<T> users = new ArrayList<T>();

					@Override
					public Object getResult() {
						return users;
					}

					@Override
					public void processCursor(Cursor cursor) throws Exception {
						// getColumnIndexOrThrow throws if the info column is missing rather than
						// returning -1.
						String json = cursor
								.getString(cursor.getColumnIndexOrThrow(INFO));
						JacksonObjectMaper maper = new JacksonObjectMaper();
						T club = maper.readValue(json, clazz);
						users.add(club);
					}
				});
	}

	/**
	 * 将获取到的通讯录插入相应的数据库
	 * 
	 * @param type
	 * @param users
	 * @return
	 */
	public boolean insertNewFriend(final int type,
			List<? extends PwUserBase> users) {
		// The rows are written in one transaction, so a failed batch leaves no partial rows. An
		// empty list commits nothing and returns true.
		getSqliteHandle().beginTransaction();
		try {
			for (int i = 0; i < users.size(); i++) {
				final PwUserBase user = users.get(i);
				safeInsert(TABLE_NAME, null, new ContentValuesGenerator() {

					@Override
					public void fill(ContentValues values) throws Exception {
						values.put(UID, user.getUid());
						values.put(TYPE, type);
						values.put(INFO,
								new JacksonObjectMaper().writeValueAsString(user));
					}
				});
			}
			// The transaction is only marked successful when every fill and insert finishes
			// without throwing. Otherwise endTransaction in finally rolls it back, and the method
			// returns false.
			getSqliteHandle().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			getSqliteHandle().endTransaction();
		}

		return true;
	}

	@Override
	protected void onCreate(SQLiteDatabase db) {
		// The composite primary key (uid, type) lets the same uid appear once under each type. The
		// time column is not written by this class.
		String sql_table_create_ver4 = new String(
				"create table "
						+ TABLE_NAME
						+ "( uid "
						+ "text not null, type integer not null,info text not null, "
						+ "time"
						+ " real, primary key (uid,type))");
		db.execSQL(sql_table_create_ver4);
	}

	@Override
	protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 将获取到的通讯录修改相应的数据库
	 * 
	 * @param type
	 * @param users
	 * @return
	 */
	public boolean updateNewFriend(final int type,
			List<? extends PwUserBase> users) {
		getSqliteHandle().beginTransaction();
		try {
			for (int i = 0; i < users.size(); i++) {
				final PwUserBase user = users.get(i);
				// Rows are matched on type and uid. A user with no existing row is not changed and
				// is not inserted.
				safeUpdate(
						TABLE_NAME,
						"type = ? and uid = ?",
						new String[] { String.valueOf(type),
								String.valueOf(user.getUid()) },
						new ContentValuesGenerator() {

							@Override
							public void fill(ContentValues values)
									throws Exception {
								values.put(UID, user.getUid());
								values.put(TYPE, type);
								values.put(INFO, new JacksonObjectMaper()
										.writeValueAsString(user));
							}
						});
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
}
