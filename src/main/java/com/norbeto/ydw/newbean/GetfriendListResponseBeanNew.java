/*
 * Reply whose data is a list of groups, each with id, image, name, a member count held as a
 * string, and its member list. Each ListBean repeats groupId, so a member entry records its group
 * on its own.
 */
package com.norbeto.ydw.newbean;

import java.util.List;

/**  获取群好友
 */
public class GetfriendListResponseBeanNew extends BaseResponseBeanNew {

    public List<DataBean> data;

    public class DataBean {
        public String groupId;
        public String groupIMG;
        public String groupName;
        public String countMember;

        public List<ListBean> groupMemberList;

        public class ListBean {
            public String groupId;
            public String userIdTo;
            public String firstName;
            public String infoString;
            public String contactMechTypeId;
            public String friendId;
            public String orgName;
            public String remarkName;
        }
    }
}
