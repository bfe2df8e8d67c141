package com.belrevex.open.fastaccess.channel.callback;

import com.belrevex.open.fastaccess.channel.UserLoginResponse;

/**
 * Answer of the backend's login validation.
 */
public interface ILoginResponse {
    void success(UserLoginResponse userLoginResponse);

    void fail(String msg);
}
