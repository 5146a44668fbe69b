/*
 * Holds a response with its own header type rather than ResponseBaseBean's, and a data section of
 * count strings and an order list.
 */
package com.norbeto.ydw.bean;

import java.util.List;

public class AllOrderResponseBean {

    public HeaderBean header;
    public DataBean data;

    public class HeaderBean {
        public String statusCode;
        public String statusMsg;
        public String userLoginId;

    }

    public class DataBean {
        public String orderToAll;
        public String orderToPaySize;
        public String orderToFhSize;
        public String orderToConfirmSize;
        public List<OrderBean> orderList;

        /**
         * OrderBean is an inner class, not a static one, so each OrderBean holds a reference to
         * its enclosing DataBean.
         */
        public class OrderBean {
            public String createdBy;
            public String orgName;
            public String orderDate;
            public String orderId;
            public String grandTotal;
            public String statusId;

        }
    }
}
