/*
 * Request for pageMyInt with a userLoginId and a partyType.
 */
package com.norbeto.ydw.newbean;

public class MyRequestBeanNew extends BaseRequestBeanNew {
    public String interfaceName="pageMyInt";


    public static class ParametersBean{
        public String userLoginId;
        public String partyType;

        /**
         * Arguments follow the field order: userLoginId first, then partyType.
         */
        public ParametersBean(String userLoginId, String partyType) {
            this.userLoginId = userLoginId;
            this.partyType = partyType;
        }


    }

    public ParametersBean interfaceParameters;

    public MyRequestBeanNew(ParametersBean interfaceParameters) {
        this.interfaceParameters = interfaceParameters;
    }

}
