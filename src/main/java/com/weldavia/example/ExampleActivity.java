/*
 * Shows how a game activity hooks up the SDK. onCreate hands the activity to
 * McSdkManager.activityInit. Every later lifecycle callback, each new intent and each activity
 * result then goes to the same McSdkManager singleton, right after the framework's super call.
 */
package com.weldavia.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.weldavia.McSdkManager;

/**
 * The game's part: start the SDK on the activity and forward its lifecycle.
 */
public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is registered only after super.onCreate, so the SDK receives an activity
        // whose creation the framework has already run.
        McSdkManager.getInstance().activityInit(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        McSdkManager.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        McSdkManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        McSdkManager.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        McSdkManager.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        McSdkManager.getInstance().onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        McSdkManager.getInstance().onNewIntentInvoked(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        McSdkManager.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        McSdkManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
