/*
 * Holds a request that inherits the login header, with data holding one finance id.
 */
package com.norbeto.ydw.bean;

public class UnboundRequestBean extends RequestBeseBean{

    public DataBean data;

    public UnboundRequestBean(HeaderBean header, DataBean data) {
        super(header);
        this.data = data;
    }

    public static class DataBean {
        /**
         * financeId matches the financeId field of PayCardResponse.DataBean.
         */
        public String financeId;

        public DataBean(String financeId) {
            this.financeId = financeId;
        }
    }
}
