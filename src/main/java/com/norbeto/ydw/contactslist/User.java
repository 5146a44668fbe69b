/*
 * Contact entry that works out one index letter when it is built. It takes the name's first
 * character, or the first letter of that character's first Hanyu pinyin reading when pinyin4j
 * gives one, and upper-cases it; anything outside A to Z becomes '#'.
 */
package com.norbeto.ydw.contactslist;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 通讯录联系人：按姓名首字母排序（中文取拼音首字母），非字母归入"#"排在最后
 */
public class User implements Comparable<User> {
    private String userName;
    private String phone;
    private String letter;

    public User(String userName, String phone) {
        this.userName = userName;
        this.phone = phone;
        // For example 张三 yields a pinyin reading starting with 'z', so the letter is 'Z'; "alice"
        // gives 'A'; "8ball" or an empty name give '#'.
        char c = userName.isEmpty() ? '#' : userName.charAt(0);
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyin != null && pinyin.length > 0) {
            c = pinyin[0].charAt(0);
        }
        c = Character.toUpperCase(c);
        letter = c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getLetter() {
        return letter;
    }

    /**
     * Orders by letter only, with '#' after every letter; two users with the same letter compare
     * equal whatever their names.
     */
    @Override
    public int compareTo(User another) {
        if (letter.equals(another.letter)) {
            return 0;
        }
        if ("#".equals(letter)) {
            return 1;
        }
        if ("#".equals(another.letter)) {
            return -1;
        }
        return letter.compareTo(another.letter);
    }

    @Override
    public String toString() {
        return userName + " " + phone;
    }
}
