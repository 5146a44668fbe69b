/*
 * Request for delSPFinance whose only parameter, financeId, is given at construction. The outer
 * constructor stores the parameter object as is.
 */
package com.norbeto.ydw.newbean;

public class DelSPFinanceRequstBeanNew extends BaseRequestBeanNew {

    public String interfaceName = "delSPFinance";

    public ParametersBean interfaceParameters;

    public DelSPFinanceRequstBeanNew(ParametersBean parametersBean) {
        interfaceParameters = parametersBean;
    }

    public static class ParametersBean {
        public String financeId;

        public ParametersBean(String financeId) {
            this.financeId = financeId;
        }
    }

}
