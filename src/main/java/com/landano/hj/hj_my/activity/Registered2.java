/*
 * Second registration step: offers a send-code control with a 60-second cool-down and passes the
 * phone number and typed code on to Registered3. The phone arrives as an intent extra from
 * Registered1, and taps on the code text call the presenter's SendVCode with it. CodeChange starts
 * a background thread that posts one message per second to mHandler, which updates the label and
 * re-enables the control when the count reaches zero.
 */
package com.landano.hj.hj_my.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.landano.hj.R;
import com.landano.hj.app.HJApplication;
import com.landano.hj.hj_my.presenter.impl.Registered_presenter_impl;
import com.landano.hj.hj_my.view.Registered2_view;
import com.landano.hj.ui.BaseAutoActivity;
import com.landano.hj.ui.widget.Tos;

public class Registered2 extends BaseAutoActivity implements Registered2_view, View.OnClickListener {

    private Registered_presenter_impl mPresenter;
    private TextView verification_text;
    private Button next_button;
    /**
     * Defaults to empty, but getStringExtra returns null when the extra is absent, so after init
     * this can be null.
     */
    private String phone = "";
    private EditText vcodetext;

    @Override
    public void onCreate() {
        HJApplication.addRegisteredActivity(this);
        init();
        mPresenter = new Registered_presenter_impl(this);
        mPresenter.onCreate2();
    }

    @Override
    public int setContentViews() {
        return R.layout.registered2;
    }

    private void init() {
        setBack();
        Intent intent = getIntent();
        if (intent != null) {
            phone = intent.getStringExtra("phone");
        }
        next_button = findViewById(R.id.next_button);
        verification_text = findViewById(R.id.verification_text);
        vcodetext = findViewById(R.id.vcodetext);
    }

    @Override
    public void CodeChange() {
        verification_text.setBackgroundResource(R.drawable.textviewshape2);
        verification_text.setTextColor(getResources().getColor(R.color.white));
        verification_text.setText("等待60秒");
        // Clearing the listener blocks repeat sends while the countdown runs; mHandler restores it
        // when the count reaches zero.
        verification_text.setOnClickListener(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starting at 61 and decrementing after each one-second sleep sends 61 messages
                // carrying 60, 59, ... 0, the last one about 61 seconds after the start.
                for (int i = 61; i != 0; ) {
                    Message msg = Message.obtain();
                    try {
                        Thread.sleep(1000);
                        msg.arg1 = --i;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Messages go through mHandler because the label may only be changed on the
                    // main thread.
                    mHandler.sendMessage(msg);
                }
            }
        }).

                start();
    }

    //刷新验证码已经发送界面
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An arg1 of 0 ends the countdown and returns the label's text, look and click
            // listener to their ready state; any other value is shown as the seconds left.
            if (msg.arg1 == 0) {
                verification_text.setText("获取验证码");
                verification_text.setBackgroundResource(R.drawable.textviewshape1);
                verification_text.setTextColor(getResources().getColor(R.color.w333333));
                verification_text.setOnClickListener(Registered2.this);
            } else {
                verification_text.setText("等待" + msg.arg1 + "秒");
            }
        }
    };

    @Override
    public void ClickgetCode() {
        verification_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The code text is the only view given this activity as its listener, so every click here
        // is a send-code request.
        mPresenter.SendVCode(phone);
    }

    @Override
    public void ClicktoRegistered3() {
        // Until this is called the next button does nothing; its taps are handed to the presenter.
        next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.toRegistered3();
            }
        });
    }

    @Override
    public void toRegistered3(String code, String phone) {
        Intent intent = new Intent(this, Registered3.class);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        startActivity(intent);
    }

    @Override
    public String getVCodetext() {
        return vcodetext.getText().toString().trim();
    }

    @Override
    public void showCodeError() {
        Tos.show(this, "验证码格式错误!", Toast.LENGTH_SHORT);
    }

    @Override
    public void showMsg(String s) {
        Tos.show(this, s, Toast.LENGTH_SHORT);
    }

    @Override
    public String getPhone() {
        return phone;
    }
}
