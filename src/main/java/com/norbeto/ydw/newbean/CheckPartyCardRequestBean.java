/*
 * Request for checkPartyCard whose parameter carries one partyId. The parameter class has no
 * no-argument constructor, so partyId is always supplied at construction.
 */
package com.norbeto.ydw.newbean;

public class CheckPartyCardRequestBean  extends BaseRequestBeanNew{

    public String interfaceName="checkPartyCard";


    public static class ParametersBean{
        public String  partyId;

        public ParametersBean(String partyId) {
            this.partyId=partyId;
        }

    }

    public ParametersBean interfaceParameters;

    public CheckPartyCardRequestBean(ParametersBean parametersBean) {
        interfaceParameters=parametersBean;
    }
}
