/*
 * Returns an id, read under a file lock via LockedReadAction when a listener is given and
 * SdkUtils.isAvailable passes, or otherwise straight from a new DefaultIdProvider.
 */
package com.mob.cache;

import android.content.Context;

import com.mob.core.CacheManager;
import com.mob.core.FileLockUtils;
import com.mob.core.IdListener;
import com.mob.core.SdkUtils;
import com.mob.tools.utils.R;

import java.io.File;

public final class IdCacheHelper {

	/**
	 * 获取id：有监听器且可用时，在全局文件锁下读取
	 */
	public static synchronized String getSharedId(Context context, IdListener listener) {
		// Registration happens before the null check, so a null listener is also passed to
		// register.
		CacheManager.getInstance(context).register(listener);
		final DefaultIdProvider provider = new DefaultIdProvider();
		String id;
		if (listener != null && SdkUtils.isAvailable(context)) {
			File lockFileSend = new File(R.getCacheRoot(context),
					"comm/locks/.globalLock");
			// The one-slot array carries the action's result back out; it stays null unless the
			// action writes it.
			final String[] val = new String[1];
			FileLockUtils.lockAndRun(lockFileSend, true, new LockedReadAction(provider, val, context, listener));
			id = val[0];
		} else {
			// No lock is taken on this path.
			id = provider.getId(context);
		}
		return id;
	}
}
