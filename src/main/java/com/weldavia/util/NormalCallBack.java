/*
 * A callback with one method that takes no arguments and returns nothing.
 */
package com.weldavia.util;

public interface NormalCallBack {

    void doCallBack();
}
