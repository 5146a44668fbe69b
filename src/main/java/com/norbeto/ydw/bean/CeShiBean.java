/*
 * Holds four strings, the same ones StatusBean has apart from customerUserLoginId.
 */
package com.norbeto.ydw.bean;

public class CeShiBean {

    public String personName;
    public String orgName;
    public String friendStatus;
    public String createdStamp;
}
