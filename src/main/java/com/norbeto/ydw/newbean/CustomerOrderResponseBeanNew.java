/*
 * Reply with orderToAll and three per-status size counts as strings, plus orderList. OrderBean is
 * nested two non-static levels deep, so it needs an enclosing DataBean and a response object.
 */
package com.norbeto.ydw.newbean;

import java.util.List;

public class CustomerOrderResponseBeanNew extends BaseResponseBeanNew {

    public DataBean data;

    public class DataBean {
        public String orderToAll;
        public String orderToPaySize;
        public String orderToFhSize;
        public String orderToConfirmSize;

        public List<OrderBean> orderList;

        public class OrderBean {
            public String orderId;
            public String orgName;
            public String statusId;
            public String createdBy;
            public String grandTotal;
            public String orderDate;
        }
    }
}
