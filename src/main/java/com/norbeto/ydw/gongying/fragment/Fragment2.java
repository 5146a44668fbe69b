package com.norbeto.ydw.gongying.fragment;

import android.support.v4.app.Fragment;

/**
 * 供应商标签页2（尚无内容）
 */
public class Fragment2 extends Fragment {
}
