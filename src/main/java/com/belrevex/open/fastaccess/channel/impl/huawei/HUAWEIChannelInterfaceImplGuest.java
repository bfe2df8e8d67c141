/*
 * Empty class with no members; nothing in it runs.
 */
package com.belrevex.open.fastaccess.channel.impl.huawei;

public class HUAWEIChannelInterfaceImplGuest {
}
