/*
 * STAND-IN: the device's OAID service. It gives one random id per install, kept in the app's
 * SharedPreferences.
 */
package com.weldavia.oaid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceOaid {

    public static synchronized String getOaid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("device_oaid", Context.MODE_PRIVATE);
        String oaid = sp.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            sp.edit().putString("oaid", oaid).commit();
        }
        return oaid;
    }
}
