/*
 * Defines two custom permission name strings as constants, nested in a permission class so code
 * refers to them by field name.
 */
package com.norbeto.ydw;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="cn.rongcloud.im.permission.C2D_MESSAGE";
        /**
         * <p>
         * 权限 小米推送
         */
        public static final String MIPUSH_RECEIVE = "cn.rongcloud.im.permission.MIPUSH_RECEIVE";

    }

}
