/*
 * Callback interface that receives each deserialized PushBean through onPush.
 */
package com.belvimex.xy.doctor.engine.push.listener;

import com.belvimex.xy.doctor.engine.push.bean.PushBean;

public interface PushListener {

	public void onPush(PushBean push);
}
