/*
 * Request bean for the "checkPasswordAndPay" operation, carrying a password and an amount, both as
 * strings, set once through the nested ParametersBean constructor and with no login id field.
 */
package com.norbeto.ydw.newbean;

public class TiXianRequestBeanNew extends BaseRequestBeanNew {
    public String interfaceName = "checkPasswordAndPay";
    public ParametersBean interfaceParameters;

    public TiXianRequestBeanNew(ParametersBean interfaceParameters) {
        this.interfaceParameters = interfaceParameters;
    }

    public static class ParametersBean {
        public String password;
        public String amount;

        public ParametersBean(String password, String amount) {
            this.password = password;
            this.amount = amount;
        }
    }
}
