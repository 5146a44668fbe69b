package com.norbeto.ydw.ui;

/**
 * 好友（FriendDetailsActivity 中未使用字段的类型）
 */
public class Friend {
}
