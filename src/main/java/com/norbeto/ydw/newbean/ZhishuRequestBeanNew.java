/*
 * Request bean for the "findPartyRebates" operation, paging through rebate entries.
 */
package com.norbeto.ydw.newbean;

public class ZhishuRequestBeanNew extends BaseRequestBeanNew {

    public String interfaceName = "findPartyRebates";
    public ParametersBean interfaceParameters;

    public ZhishuRequestBeanNew(ParametersBean interfaceParameters) {
        this.interfaceParameters = interfaceParameters;
    }

    public static class ParametersBean {

        /**
         * rebatesType : platform
         * viewSize : 10
         * viewIndex : 0
         */

        public String rebatesType;//参考平台或产品或广告等
        public String viewSize;
        public String viewIndex;

        /**
         * Only the page index varies; rebatesType is fixed to "platform" and viewSize to "10", so
         * every request built here asks for platform rebates ten at a time.
         */
        public ParametersBean( String viewIndex) {
            this.rebatesType = "platform";
            this.viewSize = "10";
            this.viewIndex = viewIndex;
        }
    }
}
