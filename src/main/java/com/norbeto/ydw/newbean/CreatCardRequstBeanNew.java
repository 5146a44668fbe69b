/*
 * Request for creatCard whose parameters give cardName, cardNo and openBankName. The outer class
 * names its nested ParametersBean by qualified name, which here means the same type as the short
 * name.
 */
package com.norbeto.ydw.newbean;

public class CreatCardRequstBeanNew extends BaseRequestBeanNew {

    public String interfaceName = "creatCard";

    public static class ParametersBean {
        public String cardName;
        public String cardNo;
        public String openBankName;

        public ParametersBean(String cardName, String cardNo, String openBankName) {
            this.cardName = cardName;
            this.cardNo = cardNo;
            this.openBankName = openBankName;
        }
    }

    public CreatCardRequstBeanNew.ParametersBean interfaceParameters;

    public CreatCardRequstBeanNew(CreatCardRequstBeanNew.ParametersBean parametersBean) {
        interfaceParameters = parametersBean;
    }

}
