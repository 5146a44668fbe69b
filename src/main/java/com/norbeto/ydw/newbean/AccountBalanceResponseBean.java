/*
 * Reply holding a single balance string under data, beside the inherited status fields.
 */
package com.norbeto.ydw.newbean;

public class AccountBalanceResponseBean extends BaseResponseBeanNew{

    public DataBean data;

    public class DataBean {
        public String balance;
    }
}
