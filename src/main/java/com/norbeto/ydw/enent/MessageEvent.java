/*
 * Event object carrying a product-type string, read back with getMsg.
 */
package com.norbeto.ydw.enent;

public class MessageEvent {
    public final String productType;//产品类型
    public MessageEvent(String message) {

        productType = message;
    }

    public String getMsg() {
        return productType;
    }
}
