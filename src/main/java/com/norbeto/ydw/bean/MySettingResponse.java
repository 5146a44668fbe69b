/*
 * Adds a data section of party id, name and organization to the inherited header.
 */
package com.norbeto.ydw.bean;

public class MySettingResponse extends ResponseBaseBean {

    public DataBean data;



    public class DataBean {
        public String partyId;
        public String name;
        public String orgName;
    }
}
