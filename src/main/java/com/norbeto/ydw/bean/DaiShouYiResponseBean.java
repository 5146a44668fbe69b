/*
 * Adds to the inherited header a total string and a list of per-order income rows.
 */
package com.norbeto.ydw.bean;

import java.util.List;

public class DaiShouYiResponseBean extends ResponseBaseBean {

    public DataBean data;


    public class DataBean {
        /**
         * The total is named total here, not totalAmount as in CashResponseBean.
         */
        public String total;
        public List<ListBean> dataList;

        public class ListBean {
            public String orgName;
            public String orderId;
            public String orderDate;
            public String incomeAmount;
        }
    }
}
