/*
 * Holds a two-field header and a flat list of strings under the field named date.
 */
package com.norbeto.ydw.bean;

import java.util.ArrayList;

public class GuideResponseBean {

    public HeaderBean header;
    public ArrayList<String> date;

    public class HeaderBean {
        public String statusCode;
        public String statusMsg;
    }
}
