/*
 * Holds a response with its own header and a list, not a single object, of product entries.
 */
package com.norbeto.ydw.bean;

import java.util.List;

public class ZhishuResponseBean {

    public HeaderBean header;
    public List<DataBean> data;

    public class HeaderBean {
        public String statusCode;
        public String statusMsg;
        public String userLoginId;
    }

    public class DataBean {
        /**
         * Prices and rebate amounts are strings, so they must be parsed before any arithmetic.
         */
        public String price;
        public String guig;
        public String productId;
        public String productName;
        public String rebatesAmountProduct;
        public String rebatesAmountPlatform;
        public String scqy;
    }
}
