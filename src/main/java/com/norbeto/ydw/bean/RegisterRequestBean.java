/*
 * Holds a data-only request with no header, for three strings: a party type, a login id and an
 * invitation code, kept private behind getters and setters.
 */
package com.norbeto.ydw.bean;

public class RegisterRequestBean {

    /**
     * data is private, unlike the data field of the other request beans, so outside code reaches
     * it only through getData and setData.
     */
    private DataBean data;

    public RegisterRequestBean(DataBean data) {
        this.data = data;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String partyTypeIdEx;
        private String userLoginId;
        private String invitationCode;

        /**
         * This is the only constructor and takes all three values, so there is no no-argument
         * constructor; the setters can replace each value afterwards.
         */
        public DataBean(String partyTypeIdEx, String userLoginId, String invitationCode) {
            this.partyTypeIdEx = partyTypeIdEx;
            this.userLoginId = userLoginId;
            this.invitationCode = invitationCode;
        }

        public String getPartyTypeIdEx() {
            return partyTypeIdEx;
        }

        public void setPartyTypeIdEx(String partyTypeIdEx) {
            this.partyTypeIdEx = partyTypeIdEx;
        }

        public String getUserLoginId() {
            return userLoginId;
        }

        public void setUserLoginId(String userLoginId) {
            this.userLoginId = userLoginId;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public void setInvitationCode(String invitationCode) {
            this.invitationCode = invitationCode;
        }
    }
}
