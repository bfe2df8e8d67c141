/*
 * Product lookup result: a list of PayProduct, or a failure message.
 */
package com.belrevex.open.fastaccess.channel.callback;

import java.util.List;

public interface ProductCallback {
    void onProductInfo(List<PayProduct> products);

    void onFail(String msg);
}
