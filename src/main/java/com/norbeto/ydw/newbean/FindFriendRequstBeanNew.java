/*
 * Request for findFriendList whose only parameter is userLoginId. The parameter constructor and
 * the outer constructor each just store their argument.
 */
package com.norbeto.ydw.newbean;

public class FindFriendRequstBeanNew extends BaseRequestBeanNew {

    public String interfaceName = "findFriendList";


    public static class ParametersBean {
        public String userLoginId;

        public ParametersBean(String userLoginId) {
            this.userLoginId = userLoginId;
        }
    }

    public ParametersBean interfaceParameters;

    public FindFriendRequstBeanNew(ParametersBean parametersBean) {
        interfaceParameters = parametersBean;
    }

}
