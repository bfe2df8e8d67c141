package com.belrevex.open.fastaccess.channel.util;

public interface AsyncHttpResponse {
    /**
     * Called on the main thread; body is null when every try failed.
     */
    void getMsg(int status, String body);
}
