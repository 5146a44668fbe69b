/*
 * Request for friendDetail carrying one friendUserLoginId. FriendDetailsRequestBeanNew uses the
 * same interface name and the same single field.
 */
package com.norbeto.ydw.newbean;

public class FriendDetailRequestBeanNew extends BaseRequestBeanNew {

    public String interfaceName = "friendDetail";


    public static class ParametersBean{
        public String friendUserLoginId;

        public ParametersBean(String friendid) {
            friendUserLoginId=friendid;
        }
    }
    public FriendDetailRequestBeanNew.ParametersBean interfaceParameters;
    public FriendDetailRequestBeanNew(FriendDetailRequestBeanNew.ParametersBean parametersBean) {
        interfaceParameters=parametersBean;
    }

}
