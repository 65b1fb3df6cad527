/*
 * Runs table-wide deletes, existence checks and deletes by id on a BaseDao's open handle, with the
 * table name joined into the SQL text and the id bound as an argument.
 */
package com.belvimex.plugin.engine.dao;

import android.database.Cursor;

public class DaoHelper {
	private BaseDao baseDao;

	public DaoHelper(BaseDao dao) {
		this.baseDao = dao;
	}

	public boolean deleteAllDataByTable(String table) {
		boolean ret = true;
		try {
			String sql = "delete from " + table;
			baseDao.getSqliteHandle().execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	/**
	 * Returns false without deleting when the existence check finds no row with that id.
	 */
	public boolean deleteTableByID(String table, String id) {
		boolean ret = false;
		if (isDataExsitByID(table, id)) {
			String sql = "delete from " + table + " where id = ?";
			ret = this.baseDao.safeExecSQL(sql, new Object[] { id });
		}
		return ret;
	}

	public boolean isDataExsitByID(String table, String id) {
		boolean ret = false;
		String sql = "select count(*) from " + table + " where id=?";
		// A failed count query returns true, so deleteTableByID still attempts the delete.
		ret = this.baseDao.safeRawQuery(sql, new String[] { id }, new BaseDao.IProcessCursor<Boolean>() {

			@Override
			public Boolean getDefault() {
				return true;
			}

			@Override
			public Boolean processCursor(Cursor cursor) {
				return cursor.getInt(0) > 0 ? true : false;
			}

		});
		return ret;
	}
}
