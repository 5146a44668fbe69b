/*
 * Lets a new user pick an account type before registering, then opens RegisterActivity with the
 * matching "type" extra. The serve button sends PURCHASE and the provision button sends
 * SERVICE_PROVIDER directly. The procurement button first reveals a company sub-choice whose two
 * checkboxes both send SUPPLIER. onResume hides that sub-choice again, so returning from
 * registration shows the main buttons.
 */
package com.norbeto.ydw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;

public class RegisterChooseActivity extends AppCompatActivity {


    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.iv_left_bar)
    ImageView ivLeftBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_serve_choose)
    Button btServeChoose;
    @BindView(R.id.bt_procurement_choose)
    Button btProcurementChoose;
    @BindView(R.id.bt_provision_choose)
    Button btProvisionChoose;
    @BindView(R.id.activity_main)
    RelativeLayout activityMain;
    @BindView(R.id.cb_product)
    CheckBox cbProduct;
    @BindView(R.id.cb_manage)
    CheckBox cbManage;
    @BindView(R.id.ll_choose_company)
    LinearLayout llChooseCompany;

    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registerchoose);
        ButterKnife.bind(this);
        rl_title.setBackgroundColor(App.getInstance().getResources().getColor(R.color.lucency));
        btServeChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(App.getInstance(), RegisterActivity.class);
                intent.putExtra("type", "PURCHASE");
                startActivity(intent);
            }
        });
        btProcurementChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the sub-choice with both boxes cleared, so no box stays checked from an
                // earlier visit.
                llChooseCompany.setVisibility(View.VISIBLE);
                cbProduct.setChecked(false);
                cbManage.setChecked(false);
            }
        });
        cbProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecks the other box so only one appears selected; both boxes lead to the same
                // SUPPLIER registration.
                cbManage.setChecked(false);
                Intent intent = new Intent(App.getInstance(), RegisterActivity.class);
                intent.putExtra("type", "SUPPLIER");
                startActivity(intent);
            }
        });
        cbManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbProduct.setChecked(false);
                Intent intent = new Intent(App.getInstance(), RegisterActivity.class);
                intent.putExtra("type", "SUPPLIER");
                startActivity(intent);
            }
        });
        btProvisionChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(App.getInstance(), RegisterActivity.class);
                intent.putExtra("type", "SERVICE_PROVIDER");
                startActivity(intent);
            }
        });

        ivLeftBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after RegisterActivity closes, so the
        // user starts again from the three main buttons.
        if (llChooseCompany.getVisibility()== View.VISIBLE){
            llChooseCompany.setVisibility(View.GONE);
        }
    }
}
