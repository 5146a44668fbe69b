/*
 * Base for requests that carry a header naming the acting login; subclasses pass the header
 * through super(header).
 */
package com.norbeto.ydw.bean;

public class RequestBeseBean {

    public HeaderBean header;

    public RequestBeseBean(HeaderBean header) {
        this.header = header;
    }

    public static class HeaderBean {
        public String userLoginId;

        public HeaderBean(String userLoginId) {
            this.userLoginId = userLoginId;
        }
    }
}
