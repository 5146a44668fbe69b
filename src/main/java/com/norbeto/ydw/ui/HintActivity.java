/*
 * Shows a placeholder screen whose title depends on the integer extra "type", with a back icon
 * that closes it.
 */
package com.norbeto.ydw.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;

public class HintActivity extends Activity {

    private ImageView iv_left_bar;
    private TextView tv_title;
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hint);
        // A missing extra falls back to 3, which has no case below, so the screen shows the
        // default title 暂未开通.
        type = getIntent().getIntExtra("type", 3);
        init();

        iv_left_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HintActivity.this.finish();
            }
        });

    }

    /**
     * Styles the title bar dark with a black back icon and hides its divider line, then picks the
     * title from type.
     */
    private void init() {
        iv_left_bar = (ImageView) findViewById(R.id.iv_left_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        View viewById = findViewById(R.id.view_title_line);
        tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.tab_dark));
        iv_left_bar.setImageResource(R.mipmap.black_back_icon);
        viewById.setVisibility(View.GONE);
        // Only 0, 1 and 2 have their own titles. Any other value, negative or larger, uses the
        // default.
        switch (type) {
            case 0:
                tv_title.setText("广告收益");
                break;
            case 1:
                tv_title.setText("服务收益");
                break;
            case 2:
                tv_title.setText("其他收益");
                break;
            default:
                tv_title.setText("暂未开通");
                break;

        }

    }
}
