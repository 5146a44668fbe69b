/*
 * Request for findPartyCard. Its parameter class has the default constructor and a cardNo field
 * with a fixed initial value, so callers can leave cardNo unset.
 */
package com.norbeto.ydw.newbean;

public class FindPartyCardResquestBean extends BaseRequestBeanNew {

    public String interfaceName = "findPartyCard";

    public static class ParametersBean {
        public String cardNo="";
    }

    public FindPartyCardResquestBean.ParametersBean interfaceParameters;

    public FindPartyCardResquestBean(FindPartyCardResquestBean.ParametersBean parametersBean) {
        interfaceParameters = parametersBean;
    }
}
