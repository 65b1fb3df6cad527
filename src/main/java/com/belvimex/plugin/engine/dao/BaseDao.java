/*
 * Wraps one SQLite database file whose schema subclasses supply through onCreate and onUpgrade.
 * Construction opens the file once so the helper can create or upgrade it, then closes it, so
 * openDB must run before any safe* method and closeDB after. Each safe* method catches exceptions
 * and reports failure as false or as the default of the cursor processor it is given.
 */
package com.belvimex.plugin.engine.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public abstract class BaseDao {

	/**
	 * Collects many rows: the collection forms of safeQuery and safeRawQuery call processCursor
	 * once per row, then getResult; getDefault is returned instead when the query throws.
	 */
	public abstract static class ICollectionProcessCursor<T> {
		public T getDefault() {
			return null;
		}

		public abstract T getResult();

		public abstract void processCursor(Cursor cursor) throws Exception;
	}

	/**
	 * Maps only the first row of a query to a result; getDefault, null unless overridden, is
	 * returned when there are no rows or the query throws.
	 */
	public abstract static class IProcessCursor<T> {
		public T getDefault() {
			return null;
		}

		public abstract T processCursor(Cursor cursor) throws Exception;
	}

	/**
	 * Lets callers fill the values for an insert or update; an exception from fill makes that
	 * insert or update return false.
	 */
	public interface ContentValuesGenerator {
		public void fill(ContentValues cv) throws Exception;
	}

	/**
	 * Besides the SqliteHelperImple setup, builds a SqliteHelper for the same file and version and
	 * stores it in sqliteHelper.
	 */
	private class MySqliteHelper extends SqliteHelperImple {
		public MySqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
			sqliteHelper = new SqliteHelper(context, name, factory, version);
		}
	}

	/**
	 * Forwards the open helper's create and upgrade callbacks to the enclosing BaseDao's abstract
	 * methods, so subclasses define the schema.
	 */
	private class SqliteHelper extends SQLiteOpenHelper {
		public SqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			BaseDao.this.onCreate(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
			BaseDao.this.onUpgrade(db, arg1, arg2);
		}
	}

	private Context context;

	private int version = 1;

	private SQLiteDatabase sqliteHandle;

	private MySqliteHelper dbHelper = null;

	public BaseDao(Context context, String dbFileName) {
		this.context = context;
		init(dbFileName);
	}

	/**
	 * Nulling the handle after close marks the dao as closed until the next openDB.
	 */
	public void closeDB() {
		try {
			sqliteHandle.close();
			sqliteHandle = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public MySqliteHelper getDbHelper() {
		return dbHelper;
	}

	public SQLiteDatabase getSqliteHandle() {
		return sqliteHandle;
	}

	/**
	 * Opens the file once so the helper runs onCreate or onUpgrade; if that open throws, the file
	 * is deleted and a new helper retries, and if the retry also fails both helper and handle are
	 * left null.
	 */
	private void init(String dbFileName) {
		FileUtil.createParentDirIfNotExist(dbFileName);

		dbHelper = new MySqliteHelper(context, dbFileName, null, version);

		try {
			sqliteHandle = dbHelper.getReadableDatabase();
		} catch (Exception e) {
			// the database file could not be opened: recreate it from scratch
			new File(dbFileName).delete();
			dbHelper = new MySqliteHelper(context, dbFileName, null, version);
			try {
				sqliteHandle = dbHelper.getReadableDatabase();
			} catch (Exception e2) {
				dbHelper = null;
				sqliteHandle = null;
				e2.printStackTrace();
			}
		} finally {
			// The handle is closed here whether the first open or the retry succeeded, so the
			// constructor only prepares the file.
			if (sqliteHandle != null) {
				sqliteHandle.close();
				sqliteHandle = null;
			}
		}
	}

	protected abstract void onCreate(SQLiteDatabase db);

	protected abstract void onUpgrade(SQLiteDatabase db, int arg1, int arg2);

	/**
	 * Returns false if the helper cannot open the database, in which case sqliteHandle keeps its
	 * previous value.
	 */
	public boolean openDB() {
		boolean ret = true;
		try {
			sqliteHandle = dbHelper.getReadableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	public final boolean safeExecSQL(String sql) {
		boolean ret = true;
		try {
			sqliteHandle.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	public final boolean safeExecSQL(String sql, String object) {
		return safeExecSQL(sql, new String[] { object });
	}

	public final boolean safeExecSQL(String sql, Object[] bindArgs) {
		boolean ret = true;
		try {
			sqliteHandle.execSQL(sql, bindArgs);
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	/**
	 * insert returns -1 on failure, so true means a row id was assigned; exceptions also give
	 * false.
	 */
	public final boolean safeInsert(String table, String nullColumnHack, ContentValues values) {
		boolean ret = false;
		try {
			if (sqliteHandle.insert(table, nullColumnHack, values) != -1)
				ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * The values are built fresh for each call; an exception from the generator skips the insert
	 * and returns false.
	 */
	public final boolean safeInsert(String table, String nullColumnHack, ContentValuesGenerator generator) {
		boolean ret = false;
		try {
			ContentValues cValues = new ContentValues();
			generator.fill(cValues);
			if (sqliteHandle.insert(table, nullColumnHack, cValues) != -1)
				ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Each row is passed to processCursor in order, then getResult is returned; on an exception
	 * the default is returned, and the cursor is closed in finally either way.
	 */
	public final <T> T safeQuery(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy,
			ICollectionProcessCursor<T> cursor) {
		Cursor cursorResult = null;
		try {
			cursorResult = sqliteHandle.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
			if (cursorResult != null) {
				while (cursorResult.moveToNext()) {
					cursor.processCursor(cursorResult);
				}
				return cursor.getResult();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursorResult != null)
				cursorResult.close();
		}
		return cursor.getDefault();
	}

	/**
	 * Only the first row is processed; an empty result or an exception returns getDefault.
	 */
	public final <T> T safeQuery(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy,
			IProcessCursor<T> cursor) {
		Cursor cursorResult = null;
		try {
			cursorResult = sqliteHandle.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
			if (cursorResult != null && cursorResult.moveToFirst()) {
				return cursor.processCursor(cursorResult);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursorResult != null)
				cursorResult.close();
		}
		return cursor.getDefault();
	}

	/**
	 * Same as the collection form above, with limit passed through as the LIMIT clause, e.g. "10"
	 * for at most ten rows.
	 */
	public final <T> T safeQuery(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy,
			String limit, ICollectionProcessCursor<T> cursor) {
		Cursor cursorResult = null;
		try {
			cursorResult = sqliteHandle.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
			if (cursorResult != null) {
				while (cursorResult.moveToNext()) {
					cursor.processCursor(cursorResult);
				}
				return cursor.getResult();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursorResult != null)
				cursorResult.close();
		}
		return cursor.getDefault();
	}

	public final <T> T safeQuery(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy,
			String limit, IProcessCursor<T> cursor) {
		Cursor cursorResult = null;
		try {
			cursorResult = sqliteHandle.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
			if (cursorResult != null && cursorResult.moveToFirst()) {
				return cursor.processCursor(cursorResult);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursorResult != null)
				cursorResult.close();
		}
		return cursor.getDefault();
	}

	/**
	 * Raw SQL counterpart of the collection safeQuery, with selectionArgs bound to the ?
	 * placeholders in order.
	 */
	public final <T> T safeRawQuery(String sql, String[] selectionArgs, ICollectionProcessCursor<T> cursor) {
		Cursor cursorResult = null;
		try {
			cursorResult = sqliteHandle.rawQuery(sql, selectionArgs);
			if (cursorResult != null) {
				while (cursorResult.moveToNext()) {
					cursor.processCursor(cursorResult);
				}
				return cursor.getResult();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursorResult != null)
				cursorResult.close();
		}
		return cursor.getDefault();
	}

	public final <T> T safeRawQuery(String sql, String[] selectionArgs, IProcessCursor<T> cursor) {
		Cursor cursorResult = null;
		try {
			cursorResult = sqliteHandle.rawQuery(sql, selectionArgs);
			if (cursorResult != null && cursorResult.moveToFirst())
				return cursor.processCursor(cursorResult);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursorResult != null)
				cursorResult.close();
		}
		return cursor.getDefault();
	}

	/**
	 * True when the query yields at least one row; false when it yields none or throws.
	 */
	public final boolean safeRawQueryExistCursor(String sql, String[] selectionArgs) {
		return safeRawQuery(sql, selectionArgs, new IProcessCursor<Boolean>() {

			@Override
			public Boolean getDefault() {
				return false;
			}

			@Override
			public Boolean processCursor(Cursor cursor) {
				return true;
			}

		});
	}

	/**
	 * True only when at least one row matched whereClause and was updated; zero matches, a
	 * generator exception or an update error all give false.
	 */
	public final boolean safeUpdate(String table, String whereClause, String[] whereArgs, ContentValuesGenerator generator) {
		boolean ret = false;
		try {
			ContentValues values = new ContentValues();
			generator.fill(values);
			if (sqliteHandle.update(table, values, whereClause, whereArgs) > 0)
				ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
