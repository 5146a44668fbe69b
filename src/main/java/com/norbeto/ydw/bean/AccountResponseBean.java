/*
 * Adds a data section of card and balance fields to the header inherited from ResponseBaseBean.
 */
package com.norbeto.ydw.bean;

public class AccountResponseBean extends ResponseBaseBean{

    public DataBean data;

    public  class DataBean {
        public String bankTypeId;
        public String cardNumberStr;
        public String hasBank;
        public String totalAmount;
    }
}
