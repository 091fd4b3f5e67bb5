/*
 * Bound service that hands every client the same TransManagerImpl binder for sending TransBean
 * requests.
 */
package com.taldabex.guanjia.global.func.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TransService extends Service {

    private final TransManagerImpl mBinder = new TransManagerImpl();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

}
