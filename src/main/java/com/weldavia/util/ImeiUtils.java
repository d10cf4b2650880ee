package com.weldavia.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.weldavia.lkaieggic.ReturnCallback;
import com.weldavia.oaid.DeviceOaid;

public class ImeiUtils {

    /**
     * The device's IMEI, or "" where the platform refuses it (no permission, no telephony).
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getImei();
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Looks the device's OAID up off the main thread and hands it to cb on the main thread.
     */
    public static void getOaid(final Context context, final ReturnCallback cb) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String oaid = DeviceOaid.getOaid(context);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.uiCallBack(oaid);
                    }
                });
            }
        }).start();
    }
}
