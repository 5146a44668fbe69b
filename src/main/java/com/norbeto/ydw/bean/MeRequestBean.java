/*
 * Holds a request with a header naming the login and a data object that has no fields.
 */
package com.norbeto.ydw.bean;

public class MeRequestBean {

    public HeaderBean header;
    public DataBean data;

    public MeRequestBean(HeaderBean header, DataBean data) {
        this.header = header;
        this.data = data;
    }

    public static class HeaderBean {
        public String userLoginId;

        public HeaderBean(String userLoginId) {
            this.userLoginId = userLoginId;
        }
    }

    /**
     * DataBean has no fields; data can hold an instance or null, and neither carries any values.
     */
    public static class DataBean {
    }
}
