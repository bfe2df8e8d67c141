/*
 * Empty type; the base's getPushInterface returns null instead of one.
 */
package com.belrevex.open.fastaccess.channel.push;

public interface PushInterface {
}
