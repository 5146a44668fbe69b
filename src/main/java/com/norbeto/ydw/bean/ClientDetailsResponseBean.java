/*
 * Holds a response with its own header and a data section of name, image, organization and count
 * strings, plus a list of PartyPurchase entries.
 */
package com.norbeto.ydw.bean;

import java.util.List;

public class ClientDetailsResponseBean {

    public HeaderBean header;
    public DataBean data;

    public class HeaderBean {
        public String statusCode;
        public String statusMsg;
        public String userLoginId;
    }

    public class DataBean {
        /**
         * Each PartyPurchase entry holds every value, prices included, as a string, so the caller
         * must parse any value used as a number.
         */
        public List<PartyPurchase> partyPurchaseCatalog;
        public String firstName;
        public String friendIMG;
        public String orgName;
        public String monthOrder;
        public String todayOrder;
        public String myfriends;

        public class PartyPurchase {
            public String retailPrice;
            public String createdDate;
            public String remark;
            public String needCount;
            public String id;
            public String scqy;
            public String internalName;
            public String rebatesAmountPlatform;
            public String partyId;
            public String guig;
        }
    }
}
