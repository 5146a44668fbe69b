/*
 * Request for customerDetail naming both the current user and the customer to look up.
 */
package com.norbeto.ydw.newbean;

public class CustomerDetailRequestBeanNew extends BaseRequestBeanNew {

    public String interfaceName = "customerDetail";


    public static class ParametersBean {
        public String userLoginId;
        public String customerUserLoginId;

        /**
         * The first argument becomes userLoginId and the second customerUserLoginId. Passing them
         * the other way round swaps the two ids in the request.
         */
        public ParametersBean(String loginid, String customeid) {
            userLoginId = loginid;
            customerUserLoginId = customeid;
        }


    }

    public ParametersBean interfaceParameters;

    public CustomerDetailRequestBeanNew(ParametersBean parametersBean) {
        interfaceParameters = parametersBean;
    }

}
