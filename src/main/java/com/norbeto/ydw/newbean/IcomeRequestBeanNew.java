/*
 * Request for findIncomeList, filtered by user and status and paged by viewIndex.
 */
package com.norbeto.ydw.newbean;

public class IcomeRequestBeanNew extends BaseRequestBeanNew {
    public String interfaceName="findIncomeList";


    public static class ParametersBean{
        public String userLoginId;
        public String statusId;
        public String viewIndex;

        /**
         * Arguments follow the field order: userLoginId, statusId, viewIndex. The index is passed
         * as a string.
         */
        public ParametersBean(String userLoginId, String statusId, String viewIndex) {
            this.userLoginId = userLoginId;
            this.statusId = statusId;
            this.viewIndex = viewIndex;
        }


    }

    public ParametersBean interfaceParameters;

    public IcomeRequestBeanNew(ParametersBean interfaceParameters) {
        this.interfaceParameters = interfaceParameters;
    }
}
