package com.weldavia.lkaieggic;

/**
 * The ad listener: hears whether an ad was shown.
 */
public interface nriwqh {

    void onSuccess();

    void onFail(String msg);
}
