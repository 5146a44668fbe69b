/*
 * Request bean for the "updatePassword" operation, carrying the login id together with the current
 * password, the new password and its repetition.
 */
package com.norbeto.ydw.newbean;

public class PdChangeRequestBeanNew extends BaseRequestBeanNew {
    public String interfaceName = "updatePassword";
    public ParametersBean interfaceParameters;

    public PdChangeRequestBeanNew(ParametersBean interfaceParameters) {
        this.interfaceParameters = interfaceParameters;
    }

    public static class ParametersBean {

        /**
         * currentPassword : 123456
         * newPassword : 12345678
         * newPasswordVerify : 12345678
         */

        public String userLoginId;
        public String currentPassword;
        public String newPassword;
        public String newPasswordVerify;

        /**
         * Arguments go in the order login id, current, new, confirmation; nothing here compares
         * newPassword with newPasswordVerify, both are stored exactly as given.
         */
        public ParametersBean(String userLoginId, String currentPassword, String newPassword, String newPasswordVerify) {
            this.userLoginId = userLoginId;
            this.currentPassword = currentPassword;
            this.newPassword = newPassword;
            this.newPasswordVerify = newPasswordVerify;
        }
    }
}
