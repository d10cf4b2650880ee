/*
 * Keeps one lazily created instance that holds the activity given to init and shows dialogs on
 * that activity's UI thread, so callers on any thread can show one.
 */
package com.weldavia;

import android.app.Activity;
import android.app.Dialog;

/**
 * Shows the SDK's dialogs on the activity that activityInit gave it.
 */
public class McUIManager {

    private static McUIManager instance;

    private Activity activity;

    public static McUIManager getInstance() {
        if (instance == null) {
            instance = new McUIManager();
        }
        return instance;
    }

    public void init(Activity act) {
        activity = act;
    }

    /**
     * init must have run first, since the show is posted through the stored activity.
     */
    public void showDialogView(final Dialog dialog) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }
}
