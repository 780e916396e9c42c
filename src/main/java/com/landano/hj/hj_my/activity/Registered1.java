/*
 * First registration step: collects a phone number and can open Registered2 with the trimmed
 * number as the "phone" extra. The class supplies Registered1_view callbacks to
 * Registered_presenter_impl, which is created after init so the views exist before onCreate1 runs.
 */
package com.landano.hj.hj_my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.landano.hj.R;
import com.landano.hj.app.HJApplication;
import com.landano.hj.hj_my.presenter.impl.Registered_presenter_impl;
import com.landano.hj.hj_my.view.Registered1_view;
import com.landano.hj.ui.BaseAutoActivity;
import com.landano.hj.ui.widget.Tos;

public class Registered1 extends BaseAutoActivity implements Registered1_view {

    private Registered_presenter_impl mPresenter;
    private EditText phone_edittext;
    private Button next_button;

    @Override
    public void onCreate() {
        // Registered with HJApplication before anything else, as every registration step does.
        HJApplication.addRegisteredActivity(this);
        init();
        mPresenter = new Registered_presenter_impl(this);
        mPresenter.onCreate1();
    }

    @Override
    public int setContentViews() {
        return R.layout.registered1;
    }

    private void init() {
        setBack();
        phone_edittext = findViewById(R.id.phone_edittext);
        next_button = findViewById(R.id.next_button);
    }

    @Override
    public String getPhone() {
        return phone_edittext.getText().toString().trim();
    }

    @Override
    public void showPhoneError() {
        Tos.show(this, "手机号格式错误!", Toast.LENGTH_SHORT);
    }

    @Override
    public void ClicktoRegistered2() {
        // The next button has no listener until this method is called, and its taps go to the
        // presenter rather than straight to toRegistered2.
        next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.toRegistered2();
            }
        });
    }

    @Override
    public void toRegistered2() {
        Intent intent = new Intent(this, Registered2.class);
        // Reads the field again, so the number passed on is whatever is typed at the moment of
        // navigation.
        intent.putExtra("phone",getPhone());
        startActivity(intent);
    }
}
