/*
 * Wipes an app's private storage in four passes. Each shared-preferences file under
 * dataDir/shared_prefs is cleared and then deleted, and every database is dropped. The files and
 * cache directories are then emptied recursively. cb, when not null, runs at the end on the
 * calling thread.
 */
package com.weldavia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldavia.ui.Callback;

import java.io.File;

/**
 * Clears this app's stored data: shared preferences, databases, files and cache.
 */
public class HWCData {

    private final Context context;

    public HWCData(Context context) {
        this.context = context;
    }

    public void clearAllDataOfApplication(Callback cb) {
        File prefsDir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        String[] prefs = prefsDir.list();
        if (prefs != null) {
            for (String name : prefs) {
                if (name.endsWith(".xml")) {
                    // Cuts the four-character .xml suffix to get the preference name, e.g.
                    // save.xml becomes save.
                    String prefName = name.substring(0, name.length() - 4);
                    SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                    sp.edit().clear().commit();
                    context.deleteSharedPreferences(prefName);
                }
            }
        }
        for (String db : context.databaseList()) {
            context.deleteDatabase(db);
        }
        deleteContents(context.getFilesDir());
        deleteContents(context.getCacheDir());
        if (cb != null) {
            cb.doCallBack();
        }
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first so each directory is empty when deleted; the top
            // directory itself is kept.
            deleteContents(child);
            child.delete();
        }
    }
}
