package com.belrevex.open.fastaccess.channel;

/**
 * @deprecated 使用 {@link com.belrevex.open.fastaccess.channel.callback.LoginCallback}
 */
@Deprecated
public interface LoginCallback extends com.belrevex.open.fastaccess.channel.callback.LoginCallback {
}
