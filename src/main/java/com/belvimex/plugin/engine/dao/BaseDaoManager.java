/*
 * Builds one BaseDao and one BaseFileDao per id by reflection, under per-id folders, and
 * serialises work with two locks: dbLock for database work and fileLock for file work. Callers
 * wrap work in an IFunc; the safeLock methods run it, opening and closing the database where
 * needed, and return the func's getDefault instead when the thread is interrupted, the work
 * throws, or a required file name is null.
 */
package com.belvimex.plugin.engine.dao;

import android.content.Context;

import com.belvimex.plugin.ui.base.GlobalApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.locks.ReentrantLock;

public class BaseDaoManager<T extends BaseDao, K extends BaseFileDao> {

	public abstract class IBooleanFunc extends BaseDaoManager<T, K>.IFunc<Boolean> {

		@Override
		public Boolean getDefault() {
			return false;
		}

	}

	public abstract class IDoubleFunc extends BaseDaoManager<T, K>.IFunc<Double> {

		@Override
		public Double getDefault() {
			return 0.0;
		}

	}

	/**
	 * Work run under a lock; getDefault is what the safeLock methods return when the work does not
	 * run or throws, and the Boolean, Double and Integer subclasses fix it to false, 0.0 and 0.
	 */
	public abstract class IFunc<T> {

		public abstract T func() throws Exception;

		/**
		 * Looks up a public no-argument method named after the top stack frame, which is this
		 * getDefault, and tries to instantiate its return type; the instance is returned only if
		 * it is an Integer, Boolean, Double or Long, and any reflection failure leaves null.
		 */
		@SuppressWarnings("unchecked")
		public T getDefault() {
			Object obj = null;
			StackTraceElement[] stackTraceElements = (new Throwable()).getStackTrace();
			String methodName = stackTraceElements[0].getMethodName();
			try {
				Method method = getClass().getMethod(methodName);
				Class<?> returnClass = method.getReturnType();
				obj = returnClass.newInstance();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			if (obj instanceof Integer || obj instanceof Boolean || obj instanceof Double || obj instanceof Long) {
				return (T) obj;
			} else {
				return null;
			}
		}

	}

	public abstract class IIntegerFunc extends BaseDaoManager<T, K>.IFunc<Integer> {

		@Override
		public Integer getDefault() {
			return 0;
		}

	}

	protected ReentrantLock dbLock = new ReentrantLock();

	protected ReentrantLock fileLock = new ReentrantLock();

	private String id;

	private String baseDaoPath;

	private String baseFilePath;

	T dao;

	K fileDao;

	protected BaseDaoManager(String id, String baseDaoPath, String baseFilePath, Class<T> daoClass, Class<K> fileDaoClass) {
		try {
			this.dbLock.lock();
			this.fileLock.lock();
			init(id, baseDaoPath, baseFilePath, daoClass, fileDaoClass);
		} finally {
			this.dbLock.unlock();
			this.fileLock.unlock();
		}
	}

	/**
	 * Appends the id, or "common" when it is null or empty, so "/base" with id "42" gives
	 * "/base/42" and with no id "/base/common".
	 */
	private String getBasePathWithID(String id, String basePath) {
		String path = basePath + "/";
		if (id == null || "".equals(id)) {
			path += "common";
		} else {
			path += id;
		}
		return path;
	}

	private String getDaoFilePath(String id, String basePath) {
		return getBasePathWithID(id, basePath) + "/edb/edb";
	}

	private String getFileDaoDir(String id, String basePath) {
		return getBasePathWithID(id, basePath) + "/file";
	}

	/**
	 * daoClass needs a public (Context, String) constructor and fileDaoClass a public (String)
	 * one; a failed construction is printed and leaves that field, and any not yet built, null.
	 * For example, id "42" with base "/db" gives the database file "/db/42/edb/edb".
	 */
	@SuppressWarnings("unchecked")
	private void init(String id, String baseDaoPath, String baseFilePath, Class<T> daoClass, Class<K> fileDaoClass) {
		this.id = id;
		this.baseDaoPath = baseDaoPath;
		this.baseFilePath = baseFilePath;

		Class<?>[] daoParameterTypes = new Class<?>[] { Context.class, String.class };
		Object[] daoParameter = new Object[] { GlobalApplication.getAppContext(), getDaoFilePath(id, baseDaoPath) };
		Class<?>[] fileDaoParameterTypes = new Class<?>[] { String.class };
		Object[] fileDaoParameter = new Object[] { getFileDaoDir(id, baseFilePath) };
		try {
			this.dao = (T) (daoClass.getConstructor(daoParameterTypes).newInstance(daoParameter));
			this.fileDao = (K) (fileDaoClass.getConstructor(fileDaoParameterTypes).newInstance(fileDaoParameter));
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}

	public T getDao() {
		return this.dao;
	}

	public K getFileDao() {
		return this.fileDao;
	}

	/**
	 * Opens the database before func and closes it in finally while holding dbLock; an interrupted
	 * thread gets the default without opening.
	 */
	public <T> T safeLockDB(IFunc<T> func) {
		this.dbLock.lock();
		try {
			if (Thread.currentThread().isInterrupted()) {
				return func.getDefault();
			}
			dao.openDB();
			return func.func();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dao != null) {
				dao.closeDB();
			}
			this.dbLock.unlock();
		}
		return func.getDefault();
	}

	/**
	 * Only fileLock is taken and nothing is opened; fileName is checked for null but not passed to
	 * func.
	 */
	public <T> T safeLockFile(IFunc<T> func, String fileName) {
		this.fileLock.lock();
		try {
			// A null file name gets the default without running func.
			if (fileName == null) {
				return func.getDefault();
			} else if (Thread.currentThread().isInterrupted()) {
				return func.getDefault();
			}
			return func.func();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.fileLock.unlock();
		}
		return func.getDefault();
	}

	/**
	 * setTransactionSuccessful is reached only when func returns normally, so endTransaction
	 * commits then and rolls back after an exception, which returns the default.
	 */
	public <T> T safeTransactionLockDB(IFunc<T> func, String fileName) {
		boolean open = false;
		this.dbLock.lock();
		try {
			// A null file name gets the default, as above.
			if (fileName == null) {
				return func.getDefault();
			} else if (Thread.currentThread().isInterrupted()) {
				return func.getDefault();
			} else {
				dao.openDB();
				dao.getSqliteHandle().beginTransaction();
				open = true;
				T result = func.func();
				dao.getSqliteHandle().setTransactionSuccessful();
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Ends the transaction only when one was begun.
			if (open && dao != null) {
				dao.getSqliteHandle().endTransaction();
				dao.closeDB();
			}
			this.dbLock.unlock();
		}
		return func.getDefault();
	}

	public void setDao(T dao) {
		this.dao = dao;
	}

	public void setFileDao(K fileDao) {
		this.fileDao = fileDao;
	}

}
