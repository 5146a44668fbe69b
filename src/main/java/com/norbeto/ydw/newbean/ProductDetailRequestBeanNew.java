/*
 * Request bean for the "productDetail" operation; its only parameter is the id of the product to
 * look up, passed in through the nested ParametersBean.
 */
package com.norbeto.ydw.newbean;

public class ProductDetailRequestBeanNew extends BaseRequestBeanNew {
    public String interfaceName = "productDetail";
    public ParametersBean interfaceParameters;

    public ProductDetailRequestBeanNew(ParametersBean interfaceParameters) {
        this.interfaceParameters = interfaceParameters;
    }

    public static class ParametersBean {

        /**
         * productId : testId
         */

        public String productId;

        public ParametersBean(String productId) {
            this.productId = productId;
        }
    }
}
