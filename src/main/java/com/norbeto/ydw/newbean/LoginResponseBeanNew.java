/*
 * Reply whose data holds sessionId, token, partyId, orgPartyId, productStoreId, partyType, orgName
 * and firstName as strings.
 */
package com.norbeto.ydw.newbean;

public class LoginResponseBeanNew extends BaseResponseBeanNew {

    public DataBean data;

    public class DataBean {
        public String orgName;
        public String sessionId;
        public String token;
        public String orgPartyId;
        public String productStoreId;
        public String partyType;
        public String partyId;
        public String firstName;
    }
}
