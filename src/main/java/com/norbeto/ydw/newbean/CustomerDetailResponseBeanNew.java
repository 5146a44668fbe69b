/*
 * Reply with one customer's summary and a partyPurchaseCatalog list. Every value, counts and
 * prices included, is a string, so callers must parse any numbers.
 */
package com.norbeto.ydw.newbean;

import java.util.List;

public class CustomerDetailResponseBeanNew extends BaseResponseBeanNew{

    public DataBean data;

    public class DataBean {
        public String orgName;
        public String firstName;
        public String monthOrder;
        public String todayOrder;
        public String myfriends;
        public String friendIMG;

        public List<PartyPurchase> partyPurchaseCatalog;

        /**
         * PartyPurchase is a non-static class nested in a non-static class, so each instance needs
         * an enclosing DataBean, which in turn needs a response object.
         */
        public class PartyPurchase {
            public String id;
            public String internalName;
            public String guig;
            public String remark;
            public String scqy;
            public String rebatesAmountPlatform;
            public String retailPrice;
            public String needCount;
            public String createdDate;
            public String partyId;
        }
    }
}
