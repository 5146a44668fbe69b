/*
 * Response bean for income totals: data holds a total amount alongside service, product, other and
 * advert amounts, each as a decimal string.
 */
package com.norbeto.ydw.newbean;

public class WithdrawalResponseBeanNew extends BaseResponseBeanNew {

    /**
     * data : {"totalAmount":"52.00","serviceAmount":"1.00","productAmount":"1.00","advertAmount":"50.00"}
     */

    public DataBean data;

    public class DataBean {

        public String totalAmount;
        public String serviceAmount;
        public String productAmount;
        public String otherAmount;
        public String advertAmount;
    }
}
