/*
 * Android service that also acts as a ServiceBooter: boot restores the saved account session
 * through the AccountManager singleton, stop does nothing, and onBind returns null so clients
 * cannot bind.
 */
package com.belvimex.xy.doctor.engine.personal.adservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belvimex.xy.common.engine.account.AccountManager;
import com.uu.service.ServiceBooter;

/**
 * 用于辅助启动引擎的Service
 */

public class BootService extends Service implements ServiceBooter{

    @Override
    public void boot() {
        AccountManager.getInstance().restoreSession();
    }

    @Override
    public void stop() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
