package com.cyvonex.romentic.dailywin.dailywatch.Best_Utils;

import android.app.Application;
import android.content.Context;

import java.util.UUID;

public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        // Every Firebase write keys on this id, so the first launch gives the install one.
        Pref _pref = new Pref(this);
        if (_pref.isFirstTimeLaunch()) {
            _pref.saveDeviceID(UUID.randomUUID().toString());
            _pref.setFirstTimeLaunch(false);
        }
    }

    public static Context getContext() {
        return context;
    }
}
