/*
 * Adds to the inherited header a total and a list of per-order income rows.
 */
package com.norbeto.ydw.bean;

import java.util.List;

public class CashResponseBean extends ResponseBaseBean{

    public DataBean data;

    public class DataBean {
        public String totalAmount;
        public List<ListBean> dataList;

        public class ListBean {
            public String orgName;
            public String orderId;
            public String orderDate;
            public String incomeAmount;
            /**
             * orderId and orderItemSeqId are the same pair of fields that
             * NextCashRequestBean.DataBean carries.
             */
            public String orderItemSeqId;
        }
    }
}
