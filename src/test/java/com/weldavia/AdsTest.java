/*
 * Robolectric tests of McSdkManager's ad side. Analytics calls are checked through log lines under
 * tag rym, and video readiness through preload, consumption and a second source. The ad-action
 * report is checked through captured standard output, and IMEI reading through a shadowed
 * telephony manager.
 */
package com.weldavia;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.weldavia.example.ExampleActivity;
import com.weldavia.lkaieggic.nriwqh;
import com.weldavia.oaid.DeviceOaid;
import com.weldavia.util.ImeiUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends SdkTestBase {

    @Test
    public void analyticsCallsReachUmeng() {
        McSdkManager m = McSdkManager.getInstance();
        m.onEvent("level_1");
        m.onEventValue("buy:5");
        m.onResume();
        m.onPause();
        List<String> logged = new ArrayList<>();
        // Gathers the messages logged under tag rym; the first assert prints the whole list on
        // failure.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("rym")) {
            logged.add(item.msg);
        }
        assertTrue(logged.toString(), logged.contains("event level_1"));
        assertTrue(logged.contains("value event buy:5"));
        assertTrue(logged.contains("session resume"));
        assertTrue(logged.contains("session pause"));
    }

    @Test
    public void videoNeedsPreloadAndOtherSdkCanServeIt() {
        McSdkManager m = McSdkManager.getInstance();
        nriwqh ql = mock(nriwqh.class);
        // Before any preload, a full-screen video request is expected to fail and to report not
        // ready.
        m.fsSpingObj(ql);
        verify(ql).onFail(anyString());
        assertFalse(m.isSpingReady());

        m.preloadSping();
        assertTrue(m.isSpingReady());
        m.losceowu(ql);
        verify(ql).onSuccess();
        // Showing the rewarded video is expected to use up the preload.
        assertFalse(m.isSpingReady());

        // setOtherGg is expected to make a video ready again without another preload.
        m.setOtherGg();
        assertTrue(m.isSpingReady());

        m.aq(ql);
        m.ygyv(ql);
        m.nativeCpingObg(0, 1, 2, ql);
        // Four successes in all: the rewarded video plus the interstitial, banner and native
        // calls.
        verify(ql, times(4)).onSuccess();
    }

    @Test
    public void adActionReportCarriesOaidImeiPackageAndAction() throws Exception {
        ExampleActivity act = startActivity();
        // A fixed IMEI makes the report's imei field predictable.
        shadowOf((TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE)).setImei("860000000000001");
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true, "UTF-8"));
        try {
            McSdkManager.getInstance().sendAdAction(7);
            long end = System.currentTimeMillis() + 5000;
            // Polls captured stdout every 20 ms for up to 5 s, idling the main looper between
            // tries, until a line naming salt.aspx appears.
            while (!captured.toString("UTF-8").contains("salt.aspx") && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                idle();
            }
        } finally {
            System.setOut(out);
        }
        // The expected query takes its OAID from DeviceOaid directly; pkg is this test app's
        // package.
        String expected = "?mobile=1&imei=860000000000001&oaid=" + DeviceOaid.getOaid(act)
                + "&pkg=com.weldavia&action=7";
        assertTrue(captured.toString("UTF-8"), captured.toString("UTF-8").contains(expected));
    }

    @Test
    public void imeiIsEmptyWhereRefused() {
        ExampleActivity act = startActivity();
        // Refusing the phone-state permission makes getImei throw, which ImeiUtils catches and
        // turns into an empty string.
        shadowOf((TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        assertEquals("", ImeiUtils.getImei(act));
    }
}
