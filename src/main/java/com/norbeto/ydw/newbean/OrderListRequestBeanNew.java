/*
 * Request bean for the "orderList" operation: it pairs that fixed operation name with a
 * ParametersBean holding the user's login id, a page index and an optional search text.
 */
package com.norbeto.ydw.newbean;

public class OrderListRequestBeanNew extends BaseRequestBeanNew {
    public String interfaceName = "orderList";
    public ParametersBean interfaceParameters;

    public OrderListRequestBeanNew(ParametersBean interfaceParameters) {
        this.interfaceParameters = interfaceParameters;
    }

    public static class ParametersBean {

        public String viewIndex;
        public String search;

        public ParametersBean(String userLoginId, String viewIndex) {
            this.userLoginId = userLoginId;
            this.viewIndex = viewIndex;
        }

        public String userLoginId;
    }
}
