/*
 * Request for login carrying a userLoginId and a password alongside the inherited token and
 * projectId.
 */
package com.norbeto.ydw.newbean;

public class LoginRequestBeanNew extends BaseRequestBeanNew {


    public String interfaceName = "login";


    public static class ParametersBean {

        public String userLoginId;
        public String password;

        /**
         * The login id comes first, then the password.
         */
        public ParametersBean(String userLoginId, String password) {
            this.userLoginId = userLoginId;
            this.password = password;
        }


    }

    public ParametersBean interfaceParameters;

    public LoginRequestBeanNew(ParametersBean parametersBean) {
        interfaceParameters = parametersBean;
    }

}
