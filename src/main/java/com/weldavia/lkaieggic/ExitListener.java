/*
 * Receives the exit prompt's answer: leave the game or stay.
 */
package com.weldavia.lkaieggic;

public interface ExitListener {

    void onExit();

    void onCancel();
}
