/*
 * Logout request: the fixed operation name "loginOut" with an empty-string parameter value instead
 * of a parameters object.
 */
package com.norbeto.ydw.newbean;

public class OutLoginResquestNew extends BaseRequestBeanNew {
    public String interfaceName = "loginOut";
    public String interfaceParameters ="";
}
