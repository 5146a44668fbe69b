/*
 * Reply whose data object carries a responseMessage and a successMessage as strings.
 */
package com.norbeto.ydw.newbean;

public class AddSPFinanceResponseBeanNew extends BaseResponseBeanNew {

    public DataBean data;

    public class DataBean {
        public String responseMessage;
        public String successMessage;
    }
}
