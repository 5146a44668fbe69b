/*
 * Reply with one order's orderId, orderDate, orgName, grandTotal and an itemList of product lines.
 */
package com.norbeto.ydw.newbean;

import java.util.List;

public class OrderDetailResponseBeanNew extends BaseResponseBeanNew {

    public DataBean data;

    public class DataBean {
        public String orderId;
        public String orderDate;
        public String orgName;
        public String grandTotal;

        public List<ItemListBean> itemList;

        public class ItemListBean {
            public String productId;
            public String productName;
            public String price;
            public String quantity;
            public String rebatesAmount;
            /**
             * guig is typed Object rather than String, so its runtime type depends on how the
             * object is filled, and callers must check it before casting.
             */
            public Object guig;
        }
    }
}
