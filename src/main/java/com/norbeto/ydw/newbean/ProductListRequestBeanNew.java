/*
 * Request bean for the "productList" operation, paging through products 20 at a time.
 */
package com.norbeto.ydw.newbean;

public class ProductListRequestBeanNew extends BaseRequestBeanNew {
    public String interfaceName = "productList";
    public ParametersBean interfaceParameters;

    public ProductListRequestBeanNew(ParametersBean interfaceParameters) {
        this.interfaceParameters = interfaceParameters;
    }

    public static class ParametersBean {
        public String viewSize = "20";
        public String viewIndex;
        public String productType;

        /**
         * Only the page index is set here; viewSize keeps its default of "20" and productType
         * stays null unless assigned afterwards.
         */
        public ParametersBean(String viewIndex) {
            this.viewIndex = viewIndex;
        }
    }
}
