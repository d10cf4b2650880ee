package com.weldavia.lkaieggic;

/**
 * What an ad SDK offers the game: interstitial (aq), banner (ygyv), rewarded video (losceowu),
 * full-screen video (fsSpingObj), native interstitial, and video preloading.
 */
public interface MchGGinterface {

    void aq(nriwqh ql);

    void ygyv(nriwqh ql);

    void losceowu(nriwqh ql);

    void nativeCpingObg(int adidindex, int dttype, int id, nriwqh ql);

    void hideNativeCpingObg();

    void hideHengfObg();

    void fsSpingObj(nriwqh ql);

    void preloadSping();

    boolean isSpingReady();
}
