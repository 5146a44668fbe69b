/*
 * Request for orderDetail whose only parameter, orderId, is given at construction. The outer
 * constructor stores the parameter object as is.
 */
package com.norbeto.ydw.newbean;

public class OrderDetailRequestBeanNew extends BaseRequestBeanNew {

    public String interfaceName="orderDetail";

    public static class ParametersBean{
        public String orderId;

        public ParametersBean(String orderId) {
            this.orderId=orderId;
        }

    }
    public ParametersBean interfaceParameters;
    public OrderDetailRequestBeanNew(ParametersBean parametersBean) {
        interfaceParameters=parametersBean;
    }
}
