/*
 * Request for addSPFinance wrapping a four-field parameter object, which the outer constructor
 * stores as given.
 */
package com.norbeto.ydw.newbean;

public class AddSPFinanceRequstBeanNew extends BaseRequestBeanNew {

    public String interfaceName = "addSPFinance";

    public ParametersBean interfaceParameters;

    public AddSPFinanceRequstBeanNew(ParametersBean parametersBean) {
        interfaceParameters = parametersBean;
    }

    public static class ParametersBean {
        public String firstName;
        public String cardNumber;
        public String userLoginId;
        public String bankTypeId;

        /**
         * The argument order is firstName, userLoginId, cardNumber, bankTypeId, which differs from
         * the field order. Swapping the middle two arguments would silently put the card number
         * into userLoginId.
         */
        public ParametersBean(String firstName, String userLoginId, String cardNumber, String bankTypeId) {
            this.firstName = firstName;
            this.cardNumber = cardNumber;
            this.userLoginId = userLoginId;
            this.bankTypeId = bankTypeId;
        }
    }

}
