/*
 * Status fields shared by the reply classes that extend it: success code, success message, error
 * message and response message.
 */
package com.norbeto.ydw.newbean;

public class BaseResponseBeanNew {
    public String successCode;
    public String successMsg;
    public String errorMessage;
    public String responseMessage;
}
