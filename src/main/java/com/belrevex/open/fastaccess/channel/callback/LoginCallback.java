/*
 * Login outcomes; the deprecated channel-package LoginCallback extends this one, so either fits
 * the stored login callback.
 */
package com.belrevex.open.fastaccess.channel.callback;

import com.belrevex.open.fastaccess.channel.UserLoginResponse;

public interface LoginCallback {
    void onLoginSuccess(UserLoginResponse userLoginResponse);

    void onLoginFailed(String msg);

    /**
     * 渠道内切换账号
     */
    void onLogout(String msg);

    void onLogout();
}
