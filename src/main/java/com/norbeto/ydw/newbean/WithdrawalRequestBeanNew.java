/*
 * Request bean for the "delayIncome" operation, whose only parameter is the login id of the user.
 */
package com.norbeto.ydw.newbean;

public class WithdrawalRequestBeanNew extends BaseRequestBeanNew {

    public String interfaceName = "delayIncome";
    public ParametersBean interfaceParameters;

    public WithdrawalRequestBeanNew(ParametersBean interfaceParameters) {
        this.interfaceParameters = interfaceParameters;
    }

    public static class ParametersBean {

        public String userLoginId;

        public ParametersBean(String userLoginId) {
            this.userLoginId = userLoginId;
        }
    }
}
