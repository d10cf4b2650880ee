package com.weldavia.lkaieggic;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * The third-party SDK: start-up, its own video ads, messages and the activity lifecycle.
 */
public interface ChotInterface {

    void appInit(Application app);

    void activityInit(Activity act);

    void getMessage(String message, ReturnCallback uiCallback);

    void preloadSping();

    boolean isSpingReady();

    void onResume();

    void onPause();

    void onStart();

    void onStop();

    void onRestart();

    void onNewIntentInvoked(Intent intent);

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
