/*
 * Final registration step: holds the phone and verification code passed from Registered2 and
 * exposes them, along with the trimmed password and shop-name fields, through Registered3_view
 * getters. The presenter is created after init so the fields and button exist; the register button
 * gets its listener only when ClickRegistered is called, and its taps go to the presenter's
 * Register.
 */
package com.landano.hj.hj_my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.landano.hj.R;
import com.landano.hj.app.HJApplication;
import com.landano.hj.hj_my.presenter.Registered_presenter;
import com.landano.hj.hj_my.presenter.impl.Registered_presenter_impl;
import com.landano.hj.hj_my.view.Registered3_view;
import com.landano.hj.ui.BaseAutoActivity;
import com.landano.hj.ui.widget.Tos;

public class Registered3 extends BaseAutoActivity implements Registered3_view {

    private Button next_button;
    /**
     * Typed as the Registered_presenter interface, while onCreate builds the implementation.
     */
    private Registered_presenter mPresenter;
    private EditText pwedittext, shopedittext;
    private String phone;
    private String code;

    @Override
    public void onCreate() {
        HJApplication.addRegisteredActivity(this);
        init();
        mPresenter = new Registered_presenter_impl(this);
        mPresenter.onCreate3();
    }

    @Override
    public int setContentViews() {
        return R.layout.registered3;
    }

    private void init() {
        setBack();
        // Each value stays null if its extra is missing.
        if (getIntent() != null) {
            phone = getIntent().getStringExtra("phone");
            code = getIntent().getStringExtra("code");
        }
        shopedittext = findViewById(R.id.shopedittext);
        pwedittext = findViewById(R.id.pwedittext);
        next_button = findViewById(R.id.next_button);
    }

    @Override
    public String getPW() {
        return pwedittext.getText().toString().trim();
    }

    @Override
    public String getShop() {
        return shopedittext.getText().toString().trim();
    }

    @Override
    public void ClickRegistered() {
        next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.Register();
            }
        });
    }

    @Override
    public void showErrorMSG() {
        // Failure is reported with one fixed message, whatever the cause.
        Tos.show(this,"注册失败",Toast.LENGTH_SHORT);
    }

    @Override
    public String getVCode() {
        return code;
    }

    @Override
    public String getPhone() {
        return phone;
    }
}
