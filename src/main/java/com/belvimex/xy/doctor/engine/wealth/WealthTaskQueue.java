/*
 * The one pool shared by the three wealth tasks, created once when the class initializes and
 * returned by getInstance.
 */
package com.belvimex.xy.doctor.engine.wealth;

import com.belvimex.plugin.engine.threading.ThreadPoolBase;

/**
 * 会员成长值 
 */
public final class WealthTaskQueue extends ThreadPoolBase {
	private static WealthTaskQueue instance = new WealthTaskQueue();

    public static WealthTaskQueue getInstance() {
        return instance;
    }

}
