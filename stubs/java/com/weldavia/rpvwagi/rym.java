/*
 * STAND-IN: the Umeng analytics SDK, which no registry here serves. It sends nothing: each call is
 * recorded in the log.
 */
package com.weldavia.rpvwagi;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.weldavia.lkaieggic.UmentSDKInterface;

public class rym implements UmentSDKInterface {

    private static final String TAG = "rym";

    @Override
    public void appinit(Application app) {
        Log.i(TAG, "app start " + app.getPackageName());
    }

    @Override
    public void init(Activity act) {
        Log.i(TAG, "activity " + act.getClass().getName());
    }

    @Override
    public void onResume() {
        Log.i(TAG, "session resume");
    }

    @Override
    public void onPause() {
        Log.i(TAG, "session pause");
    }

    @Override
    public void onEvent(String eventId) {
        Log.i(TAG, "event " + eventId);
    }

    @Override
    public void onEventValue(String info) {
        Log.i(TAG, "value event " + info);
    }
}
