/*
 * Request for findSPFinance whose only parameter is userLoginId. The outer constructor stores the
 * parameter object as given.
 */
package com.norbeto.ydw.newbean;

public class NewFindSPFinanceRequstBeanNew extends BaseRequestBeanNew {

    public String interfaceName = "findSPFinance";

    public ParametersBean interfaceParameters;

    public NewFindSPFinanceRequstBeanNew(ParametersBean parametersBean) {
        interfaceParameters = parametersBean;
    }

    public static class ParametersBean {
        public String userLoginId;

        public ParametersBean(String userLoginId) {
            this.userLoginId = userLoginId;
        }
    }
}
