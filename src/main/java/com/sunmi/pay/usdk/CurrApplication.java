/*
 * Stores the running Application object in a static field once Android creates it.
 */
package com.sunmi.pay.usdk;

import android.app.Application;

public class CurrApplication extends Application {

    public static CurrApplication app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }
}
