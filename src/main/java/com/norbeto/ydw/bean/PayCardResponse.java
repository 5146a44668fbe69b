/*
 * Adds to the inherited header a list of card entries, each with a name, a number, a finance id
 * and a bank type id.
 */
package com.norbeto.ydw.bean;

import java.util.List;

public class PayCardResponse extends ResponseBaseBean {


    public List<DataBean> data;



    public class DataBean {
        public String firstName;
        public String cardNumber;
        public String financeId;
        public String bankTypeId;
    }
}
