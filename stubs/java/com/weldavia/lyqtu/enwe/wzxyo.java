/*
 * STAND-IN: the third-party SDK, which no registry here serves. It shows no ads: its video is
 * ready once preloaded; messages are logged.
 */
package com.weldavia.lyqtu.enwe;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.weldavia.lkaieggic.ChotInterface;
import com.weldavia.lkaieggic.ReturnCallback;

public class wzxyo implements ChotInterface {

    private static final String TAG = "wzxyo";

    private Application app;
    private Activity activity;
    private boolean videoLoaded;

    @Override
    public void appInit(Application app) {
        this.app = app;
    }

    @Override
    public void activityInit(Activity act) {
        activity = act;
    }

    @Override
    public void getMessage(String message, ReturnCallback uiCallback) {
        Log.i(TAG, "getMessage " + message);
    }

    @Override
    public void preloadSping() {
        // Nothing here clears the flag, so after one preload isSpingReady stays true, unlike
        // ChggManager's one-use video.
        videoLoaded = true;
    }

    @Override
    public boolean isSpingReady() {
        return videoLoaded;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onNewIntentInvoked(Intent intent) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
