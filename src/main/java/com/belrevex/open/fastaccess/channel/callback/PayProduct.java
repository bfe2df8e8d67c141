/*
 * All four values are strings, price included, so a price of 6.00 arrives as the text "600".
 * Nothing here converts or checks the values, and ProductCallback delivers a list of these
 * objects.
 */
package com.belrevex.open.fastaccess.channel.callback;

/**
 * One store product: the game's item id, price in cents, the store's price text and currency.
 */
public class PayProduct {
    private String itemId;
    private String price;
    private String priceTag;
    private String priceLocal;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public void setPriceTag(String priceTag) {
        this.priceTag = priceTag;
    }

    public String getPriceLocal() {
        return priceLocal;
    }

    public void setPriceLocal(String priceLocal) {
        this.priceLocal = priceLocal;
    }
}
