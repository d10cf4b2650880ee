/*
 * Parameterless callback run once a step finishes, such as consent or data clearing.
 */
package com.weldavia.ui;

public interface Callback {

    void doCallBack();
}
