/*
 * STAND-IN: the ad SDK, which no registry here serves. It shows no ads: an ad request answers the
 * listener, and a video must be preloaded before it can be shown once.
 */
package com.weldavia.r;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.weldavia.lkaieggic.MchGGinterface;
import com.weldavia.lkaieggic.ReturnCallback;
import com.weldavia.lkaieggic.nriwqh;

public class ChggManager implements MchGGinterface {

    private static final String TAG = "ChggManager";
    private static ChggManager instance;

    private Handler mainHandle;
    private Application app;
    private Activity activity;
    private boolean videoLoaded;
    private boolean bannerShown;
    private boolean nativeShown;
    private int nativeInsertType;

    public static ChggManager getInstance() {
        if (instance == null) {
            instance = new ChggManager();
        }
        return instance;
    }

    public ChggManager() {
    }

    public void setMainHande(Handler handler) {
        mainHandle = handler;
    }

    public void appInit(Application app) {
        this.app = app;
    }

    public void activityInit(Activity act) {
        activity = act;
    }

    @Override
    public void aq(nriwqh ql) {
        // Interstitials need no preload: success is reported at once.
        ql.onSuccess();
    }

    @Override
    public void ygyv(nriwqh ql) {
        bannerShown = true;
        ql.onSuccess();
    }

    @Override
    public void nativeCpingObg(int adidindex, int dttype, int id, nriwqh ql) {
        nativeShown = true;
        ql.onSuccess();
    }

    @Override
    public void hideNativeCpingObg() {
        nativeShown = false;
    }

    @Override
    public void hideHengfObg() {
        bannerShown = false;
    }

    @Override
    public void losceowu(nriwqh ql) {
        playVideo(ql);
    }

    @Override
    public void fsSpingObj(nriwqh ql) {
        playVideo(ql);
    }

    private void playVideo(nriwqh ql) {
        if (videoLoaded) {
            // One preload serves one showing, rewarded or full-screen, since both share this flag.
            videoLoaded = false;
            ql.onSuccess();
        } else {
            ql.onFail("no video loaded");
        }
    }

    @Override
    public void preloadSping() {
        videoLoaded = true;
    }

    @Override
    public boolean isSpingReady() {
        return videoLoaded;
    }

    public void getMessage(String message, ReturnCallback uiCallback) {
        int at = message.indexOf("msg:nativeinsert_type,canshu:");
        if (at >= 0) {
            // The rest of the message after the prefix is read as an integer, so trailing text
            // makes parseInt throw.
            nativeInsertType = Integer.parseInt(message.substring(at + "msg:nativeinsert_type,canshu:".length()));
        } else {
            Log.i(TAG, "getMessage " + message);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onNewIntentInvoked(Intent intent) {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
