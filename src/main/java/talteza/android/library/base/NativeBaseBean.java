package talteza.android.library.base;

import android.database.Cursor;
import android.util.Log;

/**
 * 对本地数据库的实体类的父类
 */
public abstract class NativeBaseBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	/**
	 * Type codes used by getValue to choose which Cursor getter to call.
	 */
	private final int TYPE_INT = 0x01;
	private final int TYPE_STRING = 0x02;
	private final int TYPE_LONG = 0x03;

	/**
	 * 利用游标对字段进行初始化
	 * 
	 * @param c
	 */
	public abstract void initFieldByCursor(Cursor c);

	protected int getInt(Cursor c, String column) {
		return (Integer) getValue(TYPE_INT, c, column);
	}

	protected long getLong(Cursor c, String column) {
		return (Long) getValue(TYPE_LONG, c, column);
	}

	protected String getString(Cursor c, String column) {
		return (String) getValue(TYPE_STRING, c, column);
	}

	@SuppressWarnings("unchecked")
	protected <T> T getValue(int type, Cursor c, String column) {
		// Stays a default matching the type (0, 0L or null) when the cursor is null or the column
		// is missing, so typed getters get a default instead of a cursor read.
		Object result = type == TYPE_LONG ? (Object) 0L : type == TYPE_STRING ? null : (Object) 0;
		if (c != null) {
			int index = c.getColumnIndex(column);
			if (-1 != index) {
				switch (type) {
				case TYPE_INT:
					result = c.getInt(index);
					break;
				case TYPE_STRING:
					result = c.getString(index);
					break;
				case TYPE_LONG:
					result = c.getLong(index);
					break;
				default:
					break;
				}
			} else {
				// A missing column is only logged, with the subclass name, and never throws here.
				String clsName = getClass().getSimpleName();
				Log.e(clsName + "->initFieldByCursor()", clsName + "实体类对应的表的["
						+ column + "]字段不存在！");
			}
		}
		return (T) result;
	}
}
