/*
 * Builds a request whose inherited header names the login and whose data holds the password-change
 * fields.
 */
package com.norbeto.ydw.bean;

public class ChangePdRequestBean extends RequestBeseBean{

    public DataBean data;

    public ChangePdRequestBean(HeaderBean header, DataBean data) {
        super(header);
        this.data = data;
    }

    public static class DataBean {
        public String currentPassword;
        public String newPassword;
        public String newPasswordVerify;
        public String passwordHint;

        /**
         * Runs no checks, so null values, or a newPassword that differs from newPasswordVerify,
         * pass through unchanged.
         */
        public DataBean(String currentPassword, String newPassword, String newPasswordVerify, String passwordHint) {
            this.currentPassword = currentPassword;
            this.newPassword = newPassword;
            this.newPasswordVerify = newPasswordVerify;
            this.passwordHint = passwordHint;
        }
    }
}
