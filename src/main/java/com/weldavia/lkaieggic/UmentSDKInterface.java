package com.weldavia.lkaieggic;

import android.app.Activity;
import android.app.Application;

/**
 * The analytics SDK: start-up, the session through onResume/onPause, and events.
 */
public interface UmentSDKInterface {

    void appinit(Application app);

    void init(Activity act);

    void onResume();

    void onPause();

    void onEvent(String eventId);

    void onEventValue(String info);
}
