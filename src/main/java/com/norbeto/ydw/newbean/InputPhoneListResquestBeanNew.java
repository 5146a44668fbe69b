/*
 * Request for inputPhoneList that sends a user's login id with a list of contacts, each holding a
 * person name and a phone number. Both the parameter class and ContactsBean are static, so they
 * can be built directly.
 */
package com.norbeto.ydw.newbean;

import java.util.List;

public class InputPhoneListResquestBeanNew extends BaseRequestBeanNew {
    public String interfaceName="inputPhoneList";
    public static class ParametersBean{
        public String userLoginId;

        public List<ContactsBean> contacts;

        public static class ContactsBean {

            /**
             * Takes the phone number first and the name second, the reverse of the field order
             * below, so the arguments must not be swapped.
             */
            public ContactsBean(String phoneNumber, String personName) {


                this.phoneNumber = phoneNumber;
                this.personName = personName;
            }

            public String personName;
            public String phoneNumber;

        }

        public ParametersBean(String userLoginId, List<ContactsBean> contacts) {
            this.userLoginId = userLoginId;
            this.contacts = contacts;
        }
        /**
         * Sets only userLoginId and leaves contacts null.
         */
        public ParametersBean(String userLoginId) {
            this.userLoginId = userLoginId;
        }
    }
    public InputPhoneListResquestBeanNew.ParametersBean interfaceParameters;
    public InputPhoneListResquestBeanNew(InputPhoneListResquestBeanNew.ParametersBean parametersBean) {
        interfaceParameters=parametersBean;
    }

}
