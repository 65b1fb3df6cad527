/*
 * Keeps one DAO for the logged-in user, built by reflection through daoClass's String constructor
 * with the uid as text. The constructor builds it at once if the current token has a nonzero uid,
 * then registers an account listener. onLogin rebuilds the DAO for the current token, and onLogout
 * or a login without a usable token sets it to null. The field is volatile so that other threads
 * see each swap.
 */
package com.belvimex.xy.common.engine.dao;

import com.belvimex.plugin.engine.dao.BaseDaoManager;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.listener.AccountListener;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;

import java.lang.reflect.InvocationTargetException;

/**
 * 根据用户动态创建相应用户的dao并进行缓存
 */
public final class UserDaoCache<T extends BaseDaoManager>
{
	private volatile BaseDaoManager dao;

	public UserDaoCache(final Class<T> daoClass) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException
	{
		final PwEyAndroidUsertoken usertoken = AccountManager.getInstance().getUsertoken();
		if(usertoken != null && usertoken.getUid() != 0)
		{
			// Failures here are thrown to the caller; for example, a daoClass without a public
			// (String) constructor throws NoSuchMethodException.
			dao = daoClass.getConstructor(new Class<?>[]{String.class}).newInstance(usertoken.getUid() + "");
		}

		AccountManager.getInstance().addListener(new AccountListener()
		{
			@Override
			public void onLogin(final PwEyAndroidUsertoken usertoken, final int errorCode)
			{
				// Reads the token from AccountManager rather than using the onLogin argument.
				final PwEyAndroidUsertoken usertoken2 = AccountManager.getInstance().getUsertoken();
				if(usertoken2 != null && usertoken2.getUid() != 0)
				{
					// A reflection failure is only printed, and the previous dao stays in place.
					try
					{
						dao = daoClass.getConstructor(new Class<?>[]{String.class}).newInstance(usertoken2.getUid() + "");
					}
					catch(InstantiationException e)
					{
						e.printStackTrace();
					}
					catch(IllegalAccessException e)
					{
						e.printStackTrace();
					}
					catch(InvocationTargetException e)
					{
						e.printStackTrace();
					}
					catch(NoSuchMethodException e)
					{
						e.printStackTrace();
					}
					return;
				}
				dao = null;
			}

			@Override
			public void onLogout()
			{
				dao = null;
			}
		});
	}

	public T getDao()
	{
		// This is an unchecked cast, and it returns null when no user is logged in.
		return (T) dao;
	}

	public static boolean isAvailable(final UserDaoCache userDaoCache)
	{
		// Returns false for a null cache or a cache with no current dao.
		return !(userDaoCache == null || userDaoCache.dao == null);
	}
}
