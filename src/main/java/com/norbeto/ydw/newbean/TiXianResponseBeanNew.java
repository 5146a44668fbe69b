/*
 * Response bean for the checkPasswordAndPay result: data holds the withdrawal id, payment id,
 * amount and creation timestamp, all as strings.
 */
package com.norbeto.ydw.newbean;

public class TiXianResponseBeanNew extends BaseResponseBeanNew {

    /**
     * data : {"withdrawalId":"10087","paymentId":"10088","amount":"6.00","createdStamp":"2017-08-09 08:49:45.194"}
     */

    public DataBean data;

    public class DataBean {

        public String withdrawalId;
        public String paymentId;
        public String amount;
        public String createdStamp;
    }
}
