/*
 * Tab screen where checking one of three radio buttons starts the matching activity. ButterKnife
 * fills the annotated fields from the layout before the radio group's listener is attached.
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

public class HomeActivity extends Activity {

    /**
     * Filled by ButterKnife.bind from the frament_kind layout. Each field needs its id present in
     * that layout, or binding fails.
     */
    @BindView(R.id.rb_home_friend)
    RadioButton rbHomeFriend;
    @BindView(R.id.rb_home_client)
    RadioButton rbHomeClient;
    @BindView(R.id.rb_home_me)
    RadioButton rbHomeMe;
    @BindView(R.id.rg_home_tab)
    RadioGroup rgHomeTab;
    @BindView(R.id.tv_home_content)
    TextView tvHomeContent;
    @BindView(R.id.rb_home_kind)
    RadioButton rbHomeKind;
    TextView testGit;
    TextView bbbcccdddeee;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frament_kind);
        // Binding must follow setContentView, because it searches the views that call inflated.
        ButterKnife.bind(this);
        ButterKnife.bind(this);
        rgHomeTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_home_kind and any other id have no case, so checking them neither navigates
                // nor finishes this screen.
                switch (checkedId) {
                    case R.id.rb_home_friend:
                        Intent intent1 = new Intent(App.getInstance(), FriendActivity.class);
                        startActivity(intent1);
                        // Finishing after startActivity removes HomeActivity from the back stack,
                        // so back from the new screen does not return here.
                        finish();
                        break;
                    case R.id.rb_home_client:
                        Intent intent2 = new Intent(App.getInstance(), ClientActivity.class);
                        startActivity(intent2);
                        finish();
                        break;
                    case R.id.rb_home_me:
                        Intent intent3 = new Intent(App.getInstance(), MeActivity.class);
                        startActivity(intent3);
                        finish();
                        break;

                }
            }
        });
    }
}
