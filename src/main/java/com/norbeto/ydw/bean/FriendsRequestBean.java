/*
 * Declares no fields or methods, so its instances carry no request data.
 */
package com.norbeto.ydw.bean;

public class FriendsRequestBean {
}
