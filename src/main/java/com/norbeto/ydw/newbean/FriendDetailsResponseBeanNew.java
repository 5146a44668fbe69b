/*
 * Reply with one friend's profile: partyId, userLoginId, address, orgName, remarkName,
 * remarkDetail, primaryPhone and userIMG, all as strings.
 */
package com.norbeto.ydw.newbean;

public class FriendDetailsResponseBeanNew extends BaseResponseBeanNew {

    public DataBean data;

    public class DataBean {
        public String partyId;
        public String address;
        public String orgName;
        public String remarkName;
        public String userLoginId;
        public String primaryPhone;
        public String remarkDetail;
        public String userIMG;
    }
}
