/*
 * Version-check request that sends the "findVersion" operation name with a single versionType
 * parameter chosen by the caller.
 */
package com.norbeto.ydw.newbean;

public class UpdateRequestBeanNew extends BaseRequestBeanNew {
    public String interfaceName = "findVersion";
    public ParametersBean interfaceParameters;

    public UpdateRequestBeanNew(ParametersBean interfaceParameters) {
        this.interfaceParameters = interfaceParameters;
    }

    public static class ParametersBean {
        public String versionType;

        public ParametersBean(String versionType) {
            this.versionType = versionType;
        }
    }
}
