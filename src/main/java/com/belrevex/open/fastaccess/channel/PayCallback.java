/*
 * Payment result; the base calls onFail when the backend rejects the saved order.
 */
package com.belrevex.open.fastaccess.channel;

public interface PayCallback {
    void onSuccess(String msg);

    void onFail(String msg);
}
