/*
 * Common request fields. Every request subclass inherits the initial token and projectId values
 * until a caller overwrites them.
 */
package com.norbeto.ydw.newbean;

public class BaseRequestBeanNew {
    public String token="";
    public String projectId="app";
}
