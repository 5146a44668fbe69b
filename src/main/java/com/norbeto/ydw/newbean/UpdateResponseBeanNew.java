/*
 * Response bean for a version check: version code and name, a description, an APK download address
 * and a list of image addresses.
 */
package com.norbeto.ydw.newbean;

import java.util.ArrayList;

public class UpdateResponseBeanNew extends BaseResponseBeanNew {

    public DataBean data;

    public class DataBean {
        public String versionCode;
        public String versionName;
        public String description;
        public String apkUrl;
        public ArrayList<String> imageUrl;

    }
}
