/*
 * Sets up the title bar of a one-to-one chat screen: the partner id and title come from query
 * parameters of the launching intent's data URI, the title is drawn smaller in a message color,
 * and the back icon finishes the activity.
 */
package com.norbeto.ydw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.utils.L;
import com.norbeto.ydw.utils.SPUtils;

/**
 * 单聊
 */
public class ConversationActivity extends FragmentActivity {

    @BindView(R.id.iv_status_title)
    ImageView ivStatusTitle;
    @BindView(R.id.iv_left_bar)
    ImageView ivLeftBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_title_line)
    View viewTitleLine;
    /**
     * Taken from the targetId query parameter; only logged here.
     */
    private String targetId; //会话对象的id
    private String title; //会话标题
    /**
     * Read from the SharedPreferences key friendName with an empty default; used only for logging.
     */
    private String friendNmae; //我对朋友的备注名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        // Binding must follow setContentView so the @BindView fields resolve against the
        // conversation layout.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            targetId = intent.getData().getQueryParameter("targetId");
            title = intent.getData().getQueryParameter("title");
        }
        // An absent title becomes an empty string so the span range from 0 to its length below
        // stays valid.
        if (title == null) {
            title = "";
        }
        Log.e("intent", targetId + "============" + title);
        friendNmae =  (String) SPUtils.get(App.getInstance(), "friendName", "");
        L.e("conversition", title);
        L.e("conversition", friendNmae);
        //初始化标题
        viewTitleLine.setVisibility(View.INVISIBLE);
        ivStatusTitle.setVisibility(View.VISIBLE);
        // Both spans cover the whole title: the messagetext color and 0.8 times the normal size,
        // e.g. 18sp text draws at 14.4sp.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(title);
        ForegroundColorSpan foregroundColorSpanName = new ForegroundColorSpan(App.getInstance().getResources().getColor(R.color.messagetext));
        RelativeSizeSpan relativeSizeSpanName = new RelativeSizeSpan(0.8f);
        spannableString.setSpan(foregroundColorSpanName, 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(relativeSizeSpanName, 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvTitle.setText(spannableString);
        ivLeftBar.setImageResource(R.mipmap.black_back_icon);
        ivLeftBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
