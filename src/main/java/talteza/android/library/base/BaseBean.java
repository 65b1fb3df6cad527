/*
 * Serializable, cloneable base for data beans that also carries paging fields and spare extension
 * slots. clone gives a shallow copy through Object.clone. deepClone copies by writing the whole
 * object graph to an in-memory byte array and reading it back.
 */
package talteza.android.library.base;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 基类
 */
public abstract class BaseBean implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * Clone
	 */
	@Override
	public BaseBean clone() {
		try {
			// The copy is shallow: reference fields such as extText point to the same objects in
			// the original and the copy.
			return (BaseBean) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Deep Clone
	 */
	public BaseBean deepClone() {
		try {
			// Serializing and then deserializing rebuilds every reachable object. Each field
			// object must therefore be Serializable, or writeObject throws
			// NotSerializableException, an IOException, and the method returns null.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(this);
			ByteArrayInputStream bis = new ByteArrayInputStream(
					bos.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bis);
			return (BaseBean) ois.readObject();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (Throwable e) {
			return null;
		}
	}

	public int extNum = -1;
	public String extText;
	public long extLong;
	private String isCompress;
	/**
	 * Each new instance starts at page 1 with page size -1; the setters store any value unchecked.
	 */
	private int pageNum = 1;
	private int pageSize = -1;
	public boolean isChecked = false;

	public String getIsCompress() {
		return isCompress;
	}

	public int getPageNum() {
		return pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setIsCompress(String isCompress) {
		this.isCompress = isCompress;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
