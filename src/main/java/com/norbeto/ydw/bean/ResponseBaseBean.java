/*
 * Base response that holds a header of status code, message and login id.
 */
package com.norbeto.ydw.bean;

public class ResponseBaseBean {

    public HeaderBean header;

    public  class HeaderBean {
        public String statusCode;
        public String statusMsg;
        public String userLoginId;

    }
}
