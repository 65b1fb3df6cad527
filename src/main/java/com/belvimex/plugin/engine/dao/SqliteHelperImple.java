/*
 * Opens a SQLite database, preferring the sqliteHelper field and falling back to opening the file
 * directly. getReadableDatabase returns the cached open database if there is one, and otherwise
 * tries sqliteHelper.getWritableDatabase. On SQLiteException with a non-null name it opens the
 * file at getDatabasePath with CREATE_IF_NECESSARY. It then rejects a stored version above
 * mNewVersion, calls sqliteHelper.onOpen and caches the result. sqliteHelper is public and is to
 * be assigned before use. The method is synchronized, and mIsInitializing rejects a reentrant call
 * during the fallback.
 */
package com.belvimex.plugin.engine.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvimex.plugin.ui.base.PluginBaseActivity;

import java.io.File;

public class SqliteHelperImple {
	private String mName;
	private SQLiteDatabase.CursorFactory mFactory;
	private int mNewVersion;
	private Context mContext;
	public SQLiteOpenHelper sqliteHelper;

	public SqliteHelperImple(Context context, String name, SQLiteDatabase.CursorFactory factory, int newVersion) {
		mContext = context;
		mName = name;
		mFactory = factory;
		mNewVersion = newVersion;
	}

	private SQLiteDatabase getWritableDatabase() {
		return sqliteHelper.getWritableDatabase();
	}

	private SQLiteDatabase mDatabase = null;
	private boolean mIsInitializing = false;

	public synchronized SQLiteDatabase getReadableDatabase() throws Exception {
		if (mDatabase != null && mDatabase.isOpen()) {
			return mDatabase; // The database is already open for business
		}

		if (mIsInitializing) {
			throw new IllegalStateException("getReadableDatabase called recursively");
		}

		try {
			// A database returned here is not stored in mDatabase, so the cache check above hits
			// only after a fallback open.
			return getWritableDatabase();
		} catch (SQLiteException e) {
			if (mName == null) {
				throw e; // Can't open a temp database read-only!
			}

		}  catch (StackOverflowError e) {
			// A StackOverflowError from the helper makes the method return null.
			return null;
		}
		
		SQLiteDatabase db = null;
		try {
			mIsInitializing = true;
			String path = mContext.getDatabasePath(mName).getPath();
			File pathFile = new File(path);
			try {
				db = openDB(path);
			} catch (Exception calledMethodNotJudge) {
				if (!pathFile.getParentFile().exists()) {
					pathFile.getParentFile().mkdirs();
				}
				// The first open can fail because the databases folder is missing, so the folder
				// is created before this single retry.
				db = openDB(path);
			}
			// A stored version newer than mNewVersion is refused through a marker message that the
			// catch below recognises.
			if (db.getVersion() > mNewVersion) {
				throw new Exception("version exception");
			}

			sqliteHelper.onOpen(db);
			mDatabase = db;
			return mDatabase;
		} catch (Exception e) {
			// getMessage() can be null for other exceptions, so the constant is compared against
			// it.
			if ("version exception".equals(e.getMessage())) {
				// The version mismatch reaches the caller as a bare Exception. Other failures show
				// a toast and fall through to return null.
				throw new Exception();
			} else {
				PluginBaseActivity.showToast("磁盘已满或者出现问题");
			}
		} finally {
			mIsInitializing = false;
			// Closes a database that was opened but not cached, such as one refused for its
			// version.
			if (db != null && db != mDatabase) {
				db.close();
			}
		}
		return null;
	}

	private SQLiteDatabase openDB(String path) {
		return SQLiteDatabase.openDatabase(path, mFactory, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}
}
