/*
 * Reply with a total and a dataList of income entries. Each entry ties an incomeAmount to an
 * orderId and orderItemSeqId, with the order date and orgName.
 */
package com.norbeto.ydw.newbean;

import java.util.List;

public class IcomResponseBeanNew extends BaseResponseBeanNew{

    public DataBean data;

    public class DataBean {
        public String total;

        public List<ListBean> dataList;

        public class ListBean {
            public String orderItemSeqId;
            public String incomeAmount;
            public String orderId;
            public String orderDate;
            public String orgName;
        }
    }
}
