/*
 * Search request that reuses the "productList" operation name but sends a search text and pages 10
 * items at a time instead of the 20 used by ProductListRequestBeanNew.
 */
package com.norbeto.ydw.newbean;

public class ProductSearchNew extends BaseRequestBeanNew {
    public String interfaceName = "productList";
    public ParametersBean interfaceParameters;

    public ProductSearchNew(ParametersBean interfaceParameters) {
        this.interfaceParameters = interfaceParameters;
    }

    public static class ParametersBean {
        public String viewSize = "10";
        public String viewIndex;
        public String search;

        public ParametersBean(String viewIndex,String search) {
            this.viewIndex = viewIndex;
            this.search = search;
        }
    }
}
