/*
 * Holds a response with its own header type and a data section of a name and four amount strings.
 */
package com.norbeto.ydw.bean;

public class MeResponseBean {

    public HeaderBean header;
    public DataBean data;


    public  class HeaderBean {
        public String statusCode;
        public String statusMsg;
        public String userLoginId;


    }

    public  class DataBean {
        public String name;
        /**
         * The amounts are strings, so they must be parsed before any arithmetic.
         */
        public String totalAmount;
        public String nonPaymentAmount;
        public String alreadyWithdraw;
        public String unDrawAmount;


    }
}
