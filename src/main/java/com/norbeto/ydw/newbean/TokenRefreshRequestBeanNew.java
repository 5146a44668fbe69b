/*
 * Request bean for the "tokenRefresh" operation; its only parameter is the login id of the user
 * whose token is to be renewed.
 */
package com.norbeto.ydw.newbean;

public class TokenRefreshRequestBeanNew extends BaseRequestBeanNew {
    public String interfaceName = "tokenRefresh";
    public ParametersBean interfaceParameters;

    public TokenRefreshRequestBeanNew(ParametersBean interfaceParameters) {
        this.interfaceParameters = interfaceParameters;
    }

    public static class ParametersBean {
        public String userLoginId;

        public ParametersBean(String userLoginId) {
            this.userLoginId = userLoginId;
        }
    }
}
