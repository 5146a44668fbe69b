/*
 * Request for billingAccountTrans with an empty parameter object. The constructor stores whatever
 * it receives, null included.
 */
package com.norbeto.ydw.newbean;

public class AccountRecordRequstBeanNew extends BaseRequestBeanNew {

    public String interfaceName = "billingAccountTrans";



    public static class ParametersBean{

    }

    public ParametersBean interfaceParameters;

    public AccountRecordRequstBeanNew(ParametersBean interfaceParameters) {
        this.interfaceParameters = interfaceParameters;
    }

}
