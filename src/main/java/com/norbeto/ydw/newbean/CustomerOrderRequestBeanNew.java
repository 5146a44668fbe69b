/*
 * Request for customerOrder carrying a user id, a customer id, a statusId filter and a viewIndex,
 * all as strings.
 */
package com.norbeto.ydw.newbean;

public class CustomerOrderRequestBeanNew extends BaseRequestBeanNew {

    public String interfaceName = "customerOrder";


    public static class ParametersBean {
        public String userLoginId;
        public String customerUserLoginId;
        public String statusId;
        public String viewIndex;

        /**
         * Arguments map to the fields in declaration order: userLoginId, customerUserLoginId,
         * statusId, viewIndex.
         */
        public ParametersBean(String userLoginId, String customerUserLoginId, String statusId, String viewIndex) {
            this.userLoginId = userLoginId;
            this.customerUserLoginId = customerUserLoginId;
            this.statusId = statusId;
            this.viewIndex = viewIndex;
        }
    }

    public ParametersBean interfaceParameters;

    public CustomerOrderRequestBeanNew(ParametersBean parametersBean) {
        interfaceParameters = parametersBean;
    }

}
