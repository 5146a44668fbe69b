/*
 * Request for drawalMoney that sends a userLoginId together with a list of order items. Each item
 * is identified by an orderId and an orderItemSeqId pair.
 */
package com.norbeto.ydw.newbean;

import java.util.List;

public class NextCashRequestBeanNew extends BaseRequestBeanNew {
    public String interfaceName="drawalMoney";

    public static class ParametersBean{
        public String userLoginId;

        public List<DataBean> data;

        /**
         * Declared static, so an item can be created with new without any enclosing
         * ParametersBean.
         */
        public static class DataBean {

            /**
             * orderId comes first, then orderItemSeqId.
             */
            public DataBean(String orderId, String orderItemSeqId) {
                this.orderId = orderId;
                this.orderItemSeqId = orderItemSeqId;
            }

            public String orderId;
            public String orderItemSeqId;

        }

        /**
         * Stores the given list as is, so a null list leaves data null.
         */
        public ParametersBean(String userLoginId, List<DataBean> data) {
            this.userLoginId = userLoginId;
            this.data = data;
        }
    }
    public ParametersBean interfaceParameters;
    public NextCashRequestBeanNew(ParametersBean parametersBean) {
        interfaceParameters=parametersBean;
    }
}
