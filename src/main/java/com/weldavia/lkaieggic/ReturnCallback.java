/*
 * Receives one string result, such as the OAID from ImeiUtils.getOaid.
 */
package com.weldavia.lkaieggic;

public interface ReturnCallback {

    void uiCallBack(String s);
}
