/*
 * Takes one message; exit receives it, and the base ignores it.
 */
package com.belrevex.open.fastaccess.channel;

public interface ExitCallback {
    void onCustomExit(String msg);
}
