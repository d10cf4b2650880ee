package com.weldavia.gll;

/**
 * Values shared by the SDK's parts: the ad value, the price override for tests and whether the
 * channel offers a more-games page.
 */
public class ValueDealUtil {

    private static ValueDealUtil instance;

    /** Price override in cents; 0 means none. */
    public int testValue = 0;

    /** Set by a channel SDK that offers a more-games page. */
    public boolean hasmore = false;

    private int gType = 0;

    public static ValueDealUtil getInstance() {
        if (instance == null) {
            instance = new ValueDealUtil();
        }
        return instance;
    }

    public int getGType() {
        return gType;
    }

    public void setGGValue(int value) {
        gType = value;
    }
}
