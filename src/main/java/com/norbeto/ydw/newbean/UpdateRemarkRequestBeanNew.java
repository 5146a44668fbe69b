/*
 * Request bean for the "updateRemark" operation, which sets a remark name and remark detail for
 * another user identified by friendUserLoginId.
 */
package com.norbeto.ydw.newbean;

public class UpdateRemarkRequestBeanNew extends BaseRequestBeanNew {

    public String interfaceName = "updateRemark";
    public ParametersBean interfaceParameters;

    public UpdateRemarkRequestBeanNew(ParametersBean interfaceParameters) {
        this.interfaceParameters = interfaceParameters;
    }

    public static class ParametersBean {

        public String friendUserLoginId;
        public String remarkName;
        public String remarkDetail;

        /**
         * Arguments go in the order friend id, remark name, remark detail.
         */
        public ParametersBean(String friendUserLoginId, String remarkName, String remarkDetail) {
            this.friendUserLoginId = friendUserLoginId;
            this.remarkName = remarkName;
            this.remarkDetail = remarkDetail;
        }
    }
}
