package com.norbeto.ydw.gongying.fragment;

import android.support.v4.app.Fragment;

/**
 * 供应商标签页1（尚无内容）
 */
public class Fragment1 extends Fragment {
}
