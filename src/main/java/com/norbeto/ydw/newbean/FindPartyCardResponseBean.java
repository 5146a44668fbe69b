/*
 * Reply whose data wraps one partyCard record: holder name, card number, bank fields, status,
 * remark and created and updated stamps, all as strings.
 */
package com.norbeto.ydw.newbean;

public class FindPartyCardResponseBean extends BaseResponseBeanNew {

    public DataBean data;

    public class DataBean {

        public PartyCardBean partyCard;

        /**
         * PartyCardBean sits two non-static levels deep, so it cannot be created without a
         * DataBean and a response object.
         */
        public class PartyCardBean {
            public String partyCardId;
            public String partyId;
            public String cardName;
            public String cardNo;
            public String openBankName;
            public String createdStamp;
            public String createdTxStamp;
            public String lastUpdatedStamp;
            public String lastUpdatedTxStamp;
            public String remark;
            public String statusId;
            public String openBank;
        }
    }
}
