/*
 * Holds a two-part request: a header naming the acting login, and a data section carrying a
 * customer login and a status id.
 */
package com.norbeto.ydw.bean;

public class AllOrderRequestBean {

    public HeaderBean header;
    public DataBean data;

    public AllOrderRequestBean(HeaderBean header, DataBean data) {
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
        public String statusId;
        public String customerUserLoginId;

        /**
         * Takes the customer login first and the status second, which is the reverse of the field
         * declarations.
         */
        public DataBean(String customerUserLoginId, String statusId) {
            this.customerUserLoginId = customerUserLoginId;
            this.statusId = statusId;
        }
    }
}
