/*
 * Shows a list of phone number strings, one per row, in the platform's single-line
 * simple_list_item_1 layout.
 */
package com.norbeto.ydw.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * 好友详情的电话列表
 */
public class PhoneAdapter extends ArrayAdapter<String> {

    public PhoneAdapter(ArrayList<String> phoneNum, Context context) {
        super(context, android.R.layout.simple_list_item_1, phoneNum);
    }
}
