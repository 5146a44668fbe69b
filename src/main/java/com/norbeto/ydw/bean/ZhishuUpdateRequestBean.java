/*
 * Holds a request with its own login header and data that pairs a product id with a rebate value.
 */
package com.norbeto.ydw.bean;

public class ZhishuUpdateRequestBean {

    public HeaderBean header;
    public DataBean data;

    public ZhishuUpdateRequestBean(HeaderBean header, DataBean data) {
        this.header = header;
        this.data = data;
    }

    public static class HeaderBean {
        public String userLoginId;

        public HeaderBean(String userLoginId) {
            this.userLoginId = userLoginId;
        }
    }

    public static class DataBean {
        public String productId;
        public String productRebates;

        /**
         * Both values are strings stored as given; productRebates gets no range or format check
         * here.
         */
        public DataBean(String productId, String productRebates) {
            this.productId = productId;
            this.productRebates = productRebates;
        }
    }
}
