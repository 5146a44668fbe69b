/*
 * Holds a request that inherits the login header, with data that is a list of order id and item
 * sequence id pairs.
 */
package com.norbeto.ydw.bean;

import java.util.List;

public class NextCashRequestBean extends RequestBeseBean {

    public List<DataBean> data;

    /**
     * Keeps the given list reference rather than a copy, so later changes to that list show in
     * this request.
     */
    public NextCashRequestBean(HeaderBean header, List<DataBean> dataBeanList) {
        super(header);
        this.data = dataBeanList;
    }

    public static class DataBean {
        public String orderId;
        public String orderItemSeqId;

        public DataBean(String orderId, String orderItemSeqId) {
            this.orderId = orderId;
            this.orderItemSeqId = orderItemSeqId;
        }
    }

}
