/*
 * Request for createPayPassword carrying a password and a repassword. The class only stores the
 * two values and never compares them.
 */
package com.norbeto.ydw.newbean;

public class CreatePDRequstBeanNew extends BaseRequestBeanNew {

    public String interfaceName = "createPayPassword";

    public static class ParametersBean {
        public String password;
        public String repassword;

        /**
         * The first argument goes to password and the second to repassword.
         */
        public ParametersBean(String password, String repassword) {
            this.password = password;
            this.repassword = repassword;
        }
    }

    public CreatePDRequstBeanNew.ParametersBean interfaceParameters;

    public CreatePDRequstBeanNew(CreatePDRequstBeanNew.ParametersBean parametersBean) {
        interfaceParameters = parametersBean;
    }
}
