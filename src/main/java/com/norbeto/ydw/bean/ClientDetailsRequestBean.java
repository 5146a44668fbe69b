/*
 * Holds a request that pairs a header naming the acting login with data naming one customer login.
 */
package com.norbeto.ydw.bean;

public class ClientDetailsRequestBean {

    public HeaderBean header;
    public DataBean data;

    public ClientDetailsRequestBean(HeaderBean header, DataBean data) {
        this.header = header;
        this.data = data;
    }

    /**
     * This header type is separate from RequestBeseBean.HeaderBean, so the two are not
     * interchangeable even though their fields match.
     */
    public static class HeaderBean {
        public String userLoginId;

        public HeaderBean(String userLoginId) {
            this.userLoginId = userLoginId;
        }
    }

    public static class DataBean {
        public String customerUserLoginId;

        public DataBean(String customerUserLoginId) {
            this.customerUserLoginId = customerUserLoginId;
        }
    }
}
