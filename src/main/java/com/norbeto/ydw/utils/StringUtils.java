/*
 * Formats numeric strings by cutting decimals to two places or dropping the fractional part.
 */
package com.norbeto.ydw.utils;

public  class StringUtils {
    //格式化比率，保留两位小数
    public static  String formateRate(String rateStr) {
        // Example: "12.3" gives num 2, dianAfter "12." and afterData "3", padded to "30", so the
        // result is "12.30". "5.678" becomes "5.67", cut rather than rounded. Text without a point
        // passes through unchanged, except "1", which becomes "100".
        if (rateStr.indexOf(".")!=-1){
            int num = rateStr.indexOf(".");
            String dianAfter = rateStr.substring(0, num +1);
            String afterData = rateStr.replace(dianAfter, "");
            if (afterData.length() < 2) {
                afterData = afterData + "0";
            }
            rateStr = rateStr.substring(0, num) + "." + afterData.substring(0, 2);
        }else if ("1".equals(rateStr)){
            rateStr="100";
        }
    return rateStr;
}

    /**
     * Drops everything from the first point, so "12.9" becomes "12"; text without a point is
     * returned unchanged, and null throws.
     */
    public static String subInt(String str) {
        int index = str.indexOf(".");
        if(index>-1){
            return str.substring(0,index);
        }else{
            return  ""+str;
        }

    }

}
