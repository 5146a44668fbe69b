/*
 * Holds a request that inherits the login header, with data of a name, a card number and a bank
 * type id.
 */
package com.norbeto.ydw.bean;

public class RequestBoundCardBean extends RequestBeseBean{

    public DataBean data;

    public RequestBoundCardBean(HeaderBean header, DataBean data) {
        super(header);
        this.data = data;
    }

    public static class DataBean {
        public String firstName;
        public String cardNumber;
        public String bankTypeId;

        /**
         * The arguments go in name, number, bank type order; swapping two of these strings still
         * compiles without error.
         */
        public DataBean(String firstName, String cardNumber, String bankTypeId) {
            this.firstName = firstName;
            this.cardNumber = cardNumber;
            this.bankTypeId = bankTypeId;
        }
    }
}
