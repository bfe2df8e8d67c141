/*
 * Empty callback type for supportShortterm, which does nothing in the base.
 */
package com.belrevex.open.fastaccess.channel.callback;

public interface ThirdPayCallback {
}
