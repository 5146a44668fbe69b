/*
 * Response bean for the rebate list: data wraps a list of entries, each with product name, price,
 * product id and rebate amount as strings plus two further text fields; the sample shows
 * productName may be null.
 */
package com.norbeto.ydw.newbean;

import java.util.List;

public class ZhishuResponseBeanNew extends BaseResponseBeanNew {

    /**
     * data : {"dataList":[{"productName":null,"price":"0.00","productId":"testId","rebatesAmount":"1.00"},{"productName":" 天然草药沐浴包","price":"10.00","productId":"testId","rebatesAmount":"3.00"}]}
     */

    public DataBean data;

    public class DataBean {

        public List<DataListBean> dataList;

        public class DataListBean {
            /**
             * productName : null
             * price : 0.00
             * productId : testId
             * rebatesAmount : 1.00
             */

            public String productName;
            public String price;
            public String productId;
            public String rebatesAmount;
            public String guig;
            public String scqy;
        }
    }
}
