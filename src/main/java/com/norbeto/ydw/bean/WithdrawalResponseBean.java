/*
 * Adds to the inherited header a data section with totalAmount and four other amount strings.
 */
package com.norbeto.ydw.bean;

public class WithdrawalResponseBean extends ResponseBaseBean{

    public DataBean data;


    public  class DataBean {
        public String totalAmount;
        public String productAmount;
        public String serviceAmount;
        public String advertAmount;
        public String otherAmount;
    }
}
