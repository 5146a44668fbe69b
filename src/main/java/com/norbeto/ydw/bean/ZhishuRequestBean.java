/*
 * Holds a request with its own header type naming the login, and data naming one customer login.
 */
package com.norbeto.ydw.bean;

public class ZhishuRequestBean {

    public HeaderBean header;
    public DataBean data;

    public ZhishuRequestBean(HeaderBean header, DataBean data) {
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
     * Field for field the same as ClientDetailsRequestBean.DataBean, yet a separate type.
     */
    public static class DataBean {
        public String customerUserLoginId;

        public DataBean(String customerUserLoginId) {
            this.customerUserLoginId = customerUserLoginId;
        }
    }
}
