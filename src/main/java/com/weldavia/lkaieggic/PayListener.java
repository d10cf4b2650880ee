/*
 * Told for each product index whether a payment succeeded or failed.
 */
package com.weldavia.lkaieggic;

public interface PayListener {

    void paySuccess(int pindex);

    void payFailed(int pindex, String msg);
}
