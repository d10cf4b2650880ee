package com.weldavia.lkaieggic;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * What a channel SDK offers the game: start-up, payment, order query, more games, exit, the
 * activity lifecycle and messages.
 */
public interface ChannelInterface {

    void appInit(Application app);

    void activityInit(Activity act);

    void mcpay(int pindex, float price, String couid, PayListener pl);

    void more();

    void exit(ExitListener el);

    void doQuery(PayListener pl);

    void onResume();

    void onPause();

    void onStart();

    void onStop();

    void onRestart();

    void onNewIntentInvoked(Intent intent);

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void getMessage(String message, ReturnCallback uiCallback);
}
