package com.weldavia;

import android.app.Application;

/**
 * The SDK's Application: a game names it in its manifest's android:name.
 */
public class McApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        McSdkManager.getInstance().appInit(this);
    }
}
