/*
 * Reply whose data is a list of records, each with amount, statusId, transId, payType and
 * creatTime as strings.
 */
package com.norbeto.ydw.newbean;

import java.util.List;

public class AccountRecordResponseBean extends BaseResponseBeanNew {

    public List<DataBean> data;

    public class DataBean {
        public String amount;
        public String statusId;
        public String transId;
        public String payType;
        public String creatTime;
    }
}
