/*
 * Maps a response keyed by the strings "100" to "103" onto four group objects, A, B, C and D,
 * through Gson's @SerializedName, so the Java field names never appear in the mapped data. Each
 * group carries a member count, a name, an image string and a member list. Only A types its
 * members as GroupMemberListBean; B, C and D keep theirs as ArrayList<Object>. Public fields and
 * the getter/setter pairs reach the same state, so either path can change a group.
 */
package com.norbeto.ydw.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContactsResponsetBean {

    /**
     * Renaming a or b leaves the mapped key unchanged, while changing the annotation value changes
     * which key fills the field.
     */
    @SerializedName("100")
    public A a;
    @SerializedName("101")
    public B b;
    @SerializedName("102")
    public C c;
    @SerializedName("103")
    public D d;

    /**
     * The getters return the stored object itself, so any change made through it shows in this
     * response.
     */
    public A getA() {
        return a;
    }

    public void setA(A a) {
        this.a = a;
    }

    public B getB() {
        return b;
    }

    public void setB(B b) {
        this.b = b;
    }

    public C getC() {
        return c;
    }

    public void setC(C c) {
        this.c = c;
    }

    public D getD() {
        return d;
    }

    public void setD(D d) {
        this.d = d;
    }

    /**
     * A is a non-static inner class, so creating one with new needs an enclosing
     * ContactsResponsetBean instance, as in outer.new A().
     */
    public class A {

        /**
         * countMember is an int, so an absent count reads as 0, the same as an explicit zero;
         * nothing ties it to groupMemberList.size().
         */
        public int countMember;
        public String groupname;
        public String groupIMG;
        public ArrayList<GroupMemberListBean> groupMemberList;

        /**
         * The getter and setter pairs below only read or write the matching field, with no checks.
         */
        public int getCountMember() {
            return countMember;
        }

        public void setCountMember(int countMember) {
            this.countMember = countMember;
        }

        public String getGroupname() {
            return groupname;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public String getGroupIMG() {
            return groupIMG;
        }

        public void setGroupIMG(String groupIMG) {
            this.groupIMG = groupIMG;
        }

        /**
         * Returns the live list rather than a copy, so a caller's edits change this group.
         */
        public ArrayList<GroupMemberListBean> getGroupMemberList() {
            return groupMemberList;
        }

        /**
         * Stores the reference as passed; null is accepted, and later reads of the list then
         * return null.
         */
        public void setGroupMemberList(ArrayList<GroupMemberListBean> groupMemberList) {
            this.groupMemberList = groupMemberList;
        }

        /**
         * GroupMemberListBean is the typed member entry, used only inside A's list.
         */
        public class GroupMemberListBean {
            public String userLoginId;
            public String firstName;
            /**
             * orgName is declared as Object, so a value of any kind may land here; callers must
             * check its type before casting it to String.
             */
            public Object orgName;
            public String friendId;
            public String groupId;
            public String remarkName;

            public String getUserLoginId() {
                return userLoginId;
            }

            public void setUserLoginId(String userLoginId) {
                this.userLoginId = userLoginId;
            }

            public String getFirstName() {
                return firstName;
            }

            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            public Object getOrgName() {
                return orgName;
            }

            public void setOrgName(Object orgName) {
                this.orgName = orgName;
            }

            public String getFriendId() {
                return friendId;
            }

            public void setFriendId(String friendId) {
                this.friendId = friendId;
            }

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getRemarkName() {
                return remarkName;
            }

            public void setRemarkName(String remarkName) {
                this.remarkName = remarkName;
            }
        }
    }

    /**
     * B has the same fields as A except the member list, which loses A's typed entries.
     */
    public class B {

        public int countMember;
        public String groupname;
        public String groupIMG;
        /**
         * The elements are untyped Objects, so Gson does not build GroupMemberListBean here, and
         * callers must inspect each element's runtime type.
         */
        public ArrayList<Object> groupMemberList;

        public int getCountMember() {
            return countMember;
        }

        public void setCountMember(int countMember) {
            this.countMember = countMember;
        }

        public String getGroupname() {
            return groupname;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public String getGroupIMG() {
            return groupIMG;
        }

        public void setGroupIMG(String groupIMG) {
            this.groupIMG = groupIMG;
        }

        public ArrayList<Object> getGroupMemberList() {
            return groupMemberList;
        }

        public void setGroupMemberList(ArrayList<Object> groupMemberList) {
            this.groupMemberList = groupMemberList;
        }
    }

    /**
     * C has the same four fields and accessors as B, but is a distinct type filled from the "102"
     * key.
     */
    public class C {

        public int countMember;
        public String groupname;
        public String groupIMG;
        public ArrayList<Object> groupMemberList;

        public int getCountMember() {
            return countMember;
        }

        public void setCountMember(int countMember) {
            this.countMember = countMember;
        }

        public String getGroupname() {
            return groupname;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public String getGroupIMG() {
            return groupIMG;
        }

        public void setGroupIMG(String groupIMG) {
            this.groupIMG = groupIMG;
        }

        public ArrayList<Object> getGroupMemberList() {
            return groupMemberList;
        }

        public void setGroupMemberList(ArrayList<Object> groupMemberList) {
            this.groupMemberList = groupMemberList;
        }
    }

    /**
     * D has the same layout as B and C, and is filled from the "103" key.
     */
    public class D {

        public int countMember;
        public String groupname;
        public String groupIMG;
        public ArrayList<Object> groupMemberList;

        public int getCountMember() {
            return countMember;
        }

        public void setCountMember(int countMember) {
            this.countMember = countMember;
        }

        public String getGroupname() {
            return groupname;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public String getGroupIMG() {
            return groupIMG;
        }

        public void setGroupIMG(String groupIMG) {
            this.groupIMG = groupIMG;
        }

        public ArrayList<Object> getGroupMemberList() {
            return groupMemberList;
        }

        public void setGroupMemberList(ArrayList<Object> groupMemberList) {
            this.groupMemberList = groupMemberList;
        }
    }
}
