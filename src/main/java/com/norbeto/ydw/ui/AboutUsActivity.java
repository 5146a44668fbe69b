package com.norbeto.ydw.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.utils.AppUtils;

import okhttp3.MediaType;

public class AboutUsActivity extends Activity {
	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	private ImageView iv_left_bar;
	private TextView tv_title;
	private TextView tv_version;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
        // init must run first because onListener and the setText call below use the views it looks
        // up; reversing the order would dereference null fields.
        init();
		onListener();
		String versionNum = AppUtils.getVersionName(this);
		String versionStr="Copyright 2014-2017";
		tv_version.setText(versionStr);
	}
	private void onListener() {
		iv_left_bar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void init() {
		iv_left_bar = (ImageView) findViewById(R.id.iv_left_bar);
		tv_title = (TextView) findViewById(R.id.tv_title);
		View view_title_line = findViewById(R.id.view_title_line);
		tv_title.setText("关于我们");
		tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.tab_dark));
		iv_left_bar.setImageResource(R.mipmap.black_back_icon);
		tv_version = (TextView) findViewById(R.id.tv_version);
	}
}
