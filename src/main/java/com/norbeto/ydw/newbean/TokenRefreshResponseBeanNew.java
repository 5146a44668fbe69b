/*
 * Response bean whose data carries the refreshed token string.
 */
package com.norbeto.ydw.newbean;

public class TokenRefreshResponseBeanNew extends BaseResponseBeanNew {

    public DataBean data;

    public class DataBean {
        public String token;
    }
}
