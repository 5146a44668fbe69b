/*
 * Request for checkPartyPassword that pairs a partyId with a password, both held as public string
 * fields of the parameter object.
 */
package com.norbeto.ydw.newbean;

public class CheckPartyPDRequestBean extends BaseRequestBeanNew {

    public String interfaceName="checkPartyPassword";

    public ParametersBean interfaceParameters;
        public CheckPartyPDRequestBean(ParametersBean parametersBean) {
            this.interfaceParameters=parametersBean;
        }



    public static class ParametersBean {
        public String partyId;
        public String password;

        /**
         * Arguments follow the field order: partyId first, then password.
         */
        public ParametersBean(String partyId, String password) {
            this.partyId = partyId;
            this.password = password;
        }
    }
}
