/*
 * Reply with a total and a dataList of entries, each holding financeId, firstName, bankName and
 * cardNumber as strings.
 */
package com.norbeto.ydw.newbean;

import java.util.List;

public class NewFindSPFinanceResponseBeanNew extends BaseResponseBeanNew {

    public DataBean data;

    public class DataBean {
        public String total;

        public List<ListBean> dataList;

        public class ListBean {
            public String financeId;
            public String firstName;
            public String bankName;
            public String cardNumber;
        }
    }
}
