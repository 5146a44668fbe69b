/*
 * Shows the friend tab of a bottom RadioGroup and switches to the screen of another tab when a
 * different button is checked. ButterKnife binds the annotated fields in onCreate before the
 * listener uses rgHomeTab.
 */
package com.norbeto.ydw.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;

public class FriendActivity extends Activity {
    @BindView(R.id.tv_home_content)
    TextView tvHomeContent;
    @BindView(R.id.rb_home_kind)
    RadioButton rbHomeKind;
    @BindView(R.id.rb_home_friend)
    RadioButton rbHomeFriend;
    @BindView(R.id.rb_home_client)
    RadioButton rbHomeClient;
    @BindView(R.id.rb_home_me)
    RadioButton rbHomeMe;
    @BindView(R.id.rg_home_tab)
    RadioGroup rgHomeTab;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);
        // Must follow setContentView, since binding looks views up in the inflated layout; without
        // it rgHomeTab would be null.
        ButterKnife.bind(this);
        // Checking kind, client or me starts the matching activity and finishes this one, so this
        // tab screen does not stay behind it; checking the friend button falls to default and does
        // nothing, because this screen already shows it.
        rgHomeTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_home_kind:
                        Intent intent1 = new Intent(App.getInstance(), HomeActivity.class);
                        startActivity(intent1);
                        FriendActivity.this.finish();
                        break;
                    case R.id.rb_home_client:
                        Intent intent2 = new Intent(App.getInstance(), ClientActivity.class);
                        startActivity(intent2);
                        FriendActivity.this.finish();

                        break;
                    case R.id.rb_home_me:
                        Intent intent3 = new Intent(App.getInstance(), MeActivity.class);
                        startActivity(intent3);
                        FriendActivity.this.finish();
                        break;
                    default:
                        break;
                }

            }
        });

    }
}
