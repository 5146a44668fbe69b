/*
 * Holds a request that inherits the login header and adds one search string as its data.
 */
package com.norbeto.ydw.bean;

public class MeZhiShuRequestBean extends RequestBeseBean{

    public DataBean data;

    public MeZhiShuRequestBean(HeaderBean header, DataBean data) {
        super(header);
        this.data = data;
    }

    public static class DataBean {
        public String search;

        /**
         * Stores search as given, including null or empty values.
         */
        public DataBean(String search) {
            this.search = search;
        }
    }
}
