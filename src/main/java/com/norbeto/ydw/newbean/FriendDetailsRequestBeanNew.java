/*
 * Request for friendDetail with a single friendUserLoginId, matching FriendDetailRequestBeanNew.
 * The two classes differ only in whether the outer class qualifies its nested type name.
 */
package com.norbeto.ydw.newbean;

public class FriendDetailsRequestBeanNew extends BaseRequestBeanNew{

    public String interfaceName="friendDetail";



    public static class ParametersBean{
        public String friendUserLoginId;
        public ParametersBean(String friendUserLoginId) {
            this.friendUserLoginId=friendUserLoginId;
        }

    }

    public ParametersBean interfaceParameters;


    public FriendDetailsRequestBeanNew(ParametersBean interfaceParameters) {
        this.interfaceParameters = interfaceParameters;
    }
}
