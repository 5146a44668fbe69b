/*
 * Registration reply with private fields and getters only; no setters or field-taking constructors
 * fill them, so values arrive only through reflective deserialization.
 */
package com.norbeto.ydw.bean;

/**
 * 注册返回：header中statusCode为R0001表示成功，statusMsg为说明
 */
public class RegisterResponseBean {

    private HeaderBean header;

    public HeaderBean getHeader() {
        return header;
    }

    public static class HeaderBean {
        private String statusCode;
        private String statusMsg;

        public String getStatusCode() {
            return statusCode;
        }

        public String getStatusMsg() {
            return statusMsg;
        }
    }
}
