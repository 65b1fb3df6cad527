/*
 * Stores the user token in a local SQLite table named user_token, keyed by a text uid, with the
 * whole token kept as JSON in the info column. Writes go through
 * insertOrUpdatePwEyAndroidUsertoken, which checks for a row with the uid and then updates or
 * inserts it, and both paths serialize the token with JacksonObjectMaper. Reads run an unfiltered
 * select and hand the cursor to readUserToken, which parses info back into a token. The ext_
 * columns are created but not read or written here.
 */
package com.belvimex.xy.common.engine.account.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvimex.plugin.engine.dao.BaseDao;
import com.belvimex.plugin.engine.serialize.JacksonObjectMaper;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;

public class AccountDao extends BaseDao {

	public AccountDao(Context context, String name) {
		super(context, name);
	}

	public boolean deleteUserToken(String id) {
		return safeExecSQL("delete from user_token where uid = ?", id);
	}

	public boolean existPwEyAndroidUsertoken(String id) {
		final String sql = "select * from user_token where uid = ?";
		return safeRawQueryExistCursor(sql, new String[] { id });
	}

	public PwEyAndroidUsertoken getUserToken() {
		return (PwEyAndroidUsertoken) safeRawQuery("select * from user_token", null, new IProcessCursor() {
			@Override
			public Object processCursor(Cursor c) throws Exception {
				return readUserToken(c);
			}
		});
	}

	public boolean insertOrUpdatePwEyAndroidUsertoken(PwEyAndroidUsertoken user) {
		// The uid is turned into text by string concatenation, the same form the update's where
		// clause uses, so the existence check and the update match the same row.
		if (existPwEyAndroidUsertoken("" + user.getUid())) {
			return updatePwEyAndroidUsertoken(user);
		} else {
			return insertPwEyAndroidUsertoken(user);
		}
	}

	public boolean insertPwEyAndroidUsertoken(final PwEyAndroidUsertoken user) {
		return safeInsert("user_token", null, new ContentValuesGenerator() {
			@Override
			public void fill(ContentValues values) {
				values.put("uid", user.getUid());
				JacksonObjectMaper objectmapper = new JacksonObjectMaper();
				String json;
				try {
					json = objectmapper.writeValueAsString(user);
					values.put("info", json);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private PwEyAndroidUsertoken readUserToken(Cursor c) throws Exception {
		PwEyAndroidUsertoken user = null;
		JacksonObjectMaper objectmapper = new JacksonObjectMaper();
		try {
			// A missing info column or unparsable JSON is caught and printed, so the method
			// returns null instead of throwing.
			user = objectmapper.readValue(c.getString(c.getColumnIndexOrThrow("info")), PwEyAndroidUsertoken.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return user;
	}

	@Override
	protected void onCreate(SQLiteDatabase database) {
		// There is no primary key or unique constraint on uid, so one row per uid holds only
		// because writes go through the check-then-write path.
		StringBuilder builder = new StringBuilder();
		builder.append("create table user_token(");
		builder.append("uid text not null");
		builder.append(", info text");
		builder.append(", ext_text1 text");
		builder.append(", ext_text2 text");
		builder.append(", ext_int1 integer");
		builder.append(", ext_int2 integer");
		builder.append(", ext_real1 real");
		builder.append(", ext_real2 real");
		builder.append(")");
		String createSql = new String(builder);
		database.execSQL(createSql);
	}

	@Override
	protected void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

	}

	public boolean updatePwEyAndroidUsertoken(final PwEyAndroidUsertoken user) {
		return safeUpdate("user_token", "uid =?", new String[] { String.valueOf(user.getUid()) }, new ContentValuesGenerator() {
			@Override
			public void fill(ContentValues values) {
				values.put("uid", user.getUid());
				JacksonObjectMaper objectmapper = new JacksonObjectMaper();
				String json;
				try {
					json = objectmapper.writeValueAsString(user);
					values.put("info", json);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
