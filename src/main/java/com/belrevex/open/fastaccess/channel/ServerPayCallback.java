/*
 * Empty type that the channel stores and returns through getServerPayCallback.
 */
package com.belrevex.open.fastaccess.channel;

public interface ServerPayCallback {
}
