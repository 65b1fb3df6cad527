/*
 * Constructing the pool passes the given thread count as both arguments to ThreadPoolBase.init.
 */
package com.belvimex.app.wechat.config.thread;

import com.belvimex.plugin.engine.threading.ThreadPoolBase;

public class AudioSendingThreadPool extends ThreadPoolBase {
    public AudioSendingThreadPool(int theThreadNum) {
        this.init(theThreadNum,theThreadNum);
    }
}
