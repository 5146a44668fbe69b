/*
 * Request for getfriendList whose only parameter is userLoginId, passed as the single constructor
 * argument.
 */
package com.norbeto.ydw.newbean;

/**   获取群好友
 */
public class GetfriendListRequestBeanNew extends BaseRequestBeanNew {
    public String interfaceName="getfriendList";

    public static class ParametersBean {
        public String userLoginId;

        public ParametersBean(String userId) {
            this.userLoginId=userId;
        }
    }
    public ParametersBean interfaceParameters;

    public GetfriendListRequestBeanNew(ParametersBean interfaceParameters) {
        this.interfaceParameters = interfaceParameters;
    }
}
