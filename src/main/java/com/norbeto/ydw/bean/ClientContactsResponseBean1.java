/*
 * Has no fields or methods, so its instances carry no data.
 */
package com.norbeto.ydw.bean;

public class ClientContactsResponseBean1 {
}
