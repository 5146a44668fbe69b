/*
 * Holds a Serializable response with a header and a data section that splits contact entries into
 * two lists, statusY and statusN.
 */
package com.norbeto.ydw.bean;

import java.io.Serializable;
import java.util.List;

public class ClientContactsResponseBean implements Serializable {

    public HeaderBean header;
    public DataBean data;


    /**
     * HeaderBean is static, so it can be created without an enclosing response object, unlike
     * DataBean.
     */
    public static class HeaderBean implements Serializable{
        public String statusCode;
        public String statusMsg;
        public String userLoginId;
    }

    public class DataBean implements Serializable{
        public List<StatusBean> statusY;
        public List<StatusBean> statusN;

        public class StatusBean implements Serializable{
            public String personName;
            public String orgName;
            public String friendStatus;
            public String createdStamp;
            public String customerUserLoginId;
        }
    }
}
