package com.norbeto.ydw.newbean;

import java.io.Serializable;
import java.util.List;

/**
 * Does not extend BaseResponseBeanNew but declares the same four status fields itself. It
 * implements Serializable, as do its inner classes. Because those inner classes are non-static,
 * serializing one also serializes its enclosing object.
 */
public class FindFriendResponseBeanNew implements Serializable {
    public String successCode;
    public String successMsg;
    public String errorMessage;
    public String responseMessage;

    public DataBean data;

    public class DataBean implements Serializable {

        /**
         * statusN and statusY hold the same StatusBean type. Which list an entry sits in is the
         * only thing that tells the two groups apart.
         */
        public List<StatusBean> statusN;

        public List<StatusBean> statusY;

        public class StatusBean implements Serializable {
            public String friendStatus;
            public String personName;
            public String phoneNumber;
            public String createdStamp;
            public String customerUserLoginId;
            public String orgName;
        }
    }
}
