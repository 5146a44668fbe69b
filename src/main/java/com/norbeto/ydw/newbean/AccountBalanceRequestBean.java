/*
 * Request for getAccountBalance. Its parameter class has no fields, so only the inherited token
 * and projectId carry data.
 */
package com.norbeto.ydw.newbean;

public class AccountBalanceRequestBean extends BaseRequestBeanNew{

    public String interfaceName="getAccountBalance";



    public static class ParametersBean{

    }
    public AccountBalanceRequestBean(ParametersBean parametersBean) {
        interfaceParameters=parametersBean;
    }
    public ParametersBean interfaceParameters;
}
