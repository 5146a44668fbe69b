/*
 * Reply whose data holds firstName and four amount fields, totalAmount, alreadyWithdraw,
 * unDrawAmount and nonPaymentAmount, all as strings.
 */
package com.norbeto.ydw.newbean;

public class MyResponseBeanNew extends BaseResponseBeanNew {

    public DataBean data;

    public class DataBean {
        public String firstName;
        public String totalAmount;
        public String alreadyWithdraw;
        public String unDrawAmount;
        public String nonPaymentAmount;
    }
}
