/*
 * Response bean for logging out; data carries only a response message.
 */
package com.norbeto.ydw.newbean;

public class OutLoginResponseBeanNew extends BaseResponseBeanNew {

    public DataBean data;

    public class DataBean {
        public String responseMessage;
    }
}
