/*
 * Response bean for the order list: data holds a list of orders, each with id, date, organization
 * name and grand total, all kept as strings.
 */
package com.norbeto.ydw.newbean;

import java.util.List;

public class OrderListResponseBeanNew extends BaseResponseBeanNew {

    public DataBean data;

    public class DataBean {

        public List<ListBean> orderList;

        public class ListBean {

            public String grandTotal;
            public String orderId;
            public String orderDate;
            public String orgName;
        }
    }
}
