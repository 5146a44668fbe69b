/*
 * Request body for uploading phone contacts: a header carrying the user's login id plus a list of
 * name and phone pairs, all in public fields filled only through the constructors.
 */
package com.norbeto.ydw.bean;

import java.util.List;

/**
 * 手机联系人上传请求：header带用户id，contacts为联系人
 */
public class ClientContactsRequestBean {

    public HeaderBean header;
    /**
     * Holds the caller's list reference itself, not a copy.
     */
    public List<ContactsBean> contacts;

    public ClientContactsRequestBean(HeaderBean header, List<ContactsBean> contacts) {
        this.header = header;
        this.contacts = contacts;
    }

    public static class HeaderBean {
        public String userLoginId;

        public HeaderBean(String userLoginId) {
            this.userLoginId = userLoginId;
        }
    }

    public static class ContactsBean {
        public String personName;
        public String phoneNumber;

        public ContactsBean(String personName, String phoneNumber) {
            this.personName = personName;
            this.phoneNumber = phoneNumber;
        }
    }
}
