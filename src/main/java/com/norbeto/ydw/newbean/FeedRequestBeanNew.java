/*
 * Request for addMyFeedback with the user's login id and the feedback text.
 */
package com.norbeto.ydw.newbean;

public class FeedRequestBeanNew extends BaseRequestBeanNew {

    public String interfaceName = "addMyFeedback";


    public static class ParametersBean {

        public String userLoginId;
        public String feedback;

        /**
         * The first argument becomes userLoginId and the second becomes feedback.
         */
        public ParametersBean(String loginid, String feed) {
            userLoginId = loginid;
            feedback = feed;
        }
    }

    public ParametersBean interfaceParameters;

    public FeedRequestBeanNew(ParametersBean parametersBean) {
        interfaceParameters = parametersBean;
    }

}
