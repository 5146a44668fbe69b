/*
 * Holds des, versionName, versionCode and apkUrl as strings, plus a list of image URL strings.
 */
package com.norbeto.ydw.bean;

import java.util.ArrayList;

public class UpdateResponseBean {

    public String des;
    public String versionName;
    public String versionCode;
    public String apkUrl;
    public ArrayList<String> imageUrl;
}
