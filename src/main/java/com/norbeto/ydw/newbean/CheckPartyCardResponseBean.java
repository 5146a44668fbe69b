/*
 * Reply whose data is a string that starts as "false" until a caller overwrites it.
 */
package com.norbeto.ydw.newbean;

public class CheckPartyCardResponseBean extends BaseResponseBeanNew {

    public String data="false";


}
