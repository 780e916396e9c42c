/*
 * Password-reset screen that collects a phone number, a verification code and a new password; a
 * presenter handles sending the code and changing the password. CodeChange disables the send-code
 * text and starts a background thread. That thread posts the seconds elapsed since the send time
 * to a main-thread Handler once per second. The Handler shows the seconds left and, at 60,
 * restores the control and clears the send time kept in Registered_model_impl. onResume reads that
 * shared time, so a countdown carries on after the user leaves the screen and comes back. All
 * times are whole epoch seconds.
 */
package com.landano.hj.hj_my.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.hj_my.model.impl.Registered_model_impl;
import com.landano.hj.hj_my.presenter.impl.ForgetPW_presenter_impl;
import com.landano.hj.hj_my.view.ForgetPW_view;
import com.landano.hj.ui.BaseAutoActivity;

public class ForgetPW extends BaseAutoActivity implements ForgetPW_view, View.OnClickListener {

    private EditText  phone_edittext;
    private EditText  code;
    private EditText  passwrod;
    private TextView verification_text;
    private Button NewPassword_center;
    private ForgetPW_presenter_impl mForgetPW_presenter;
    @Override
    public void onCreate() {
        init();
        mForgetPW_presenter = new ForgetPW_presenter_impl(this);
        mForgetPW_presenter.onCreate();
    }

    @Override
    public int setContentViews() {
        return R.layout.forgetpw;
    }

    private void init() {
        setBack();
        setTitles("忘记密码");
        code = (EditText) findViewById(R.id.passwrod_code);
        passwrod = (EditText) findViewById(R.id.newpasswrod);
        verification_text = (TextView) findViewById(R.id.verification_text);
        verification_text.setOnClickListener(mOnClickListener);
        phone_edittext = (EditText) findViewById(R.id.phone_edittext);
        NewPassword_center = (Button) findViewById(R.id.NewPassword_center);
        NewPassword_center.setOnClickListener(this);
    }

    @Override
    public String getPhone() {
        // Only the phone number is trimmed; the code and password below are returned exactly as
        // typed, spaces included.
        return phone_edittext.getText().toString().trim();
    }

    @Override
    public String getCode() {
        return code.getText().toString();
    }

    @Override
    public String getNewpasswrod() {
        return passwrod.getText().toString();
    }

    /**
     * Kept in a field so the Handler can attach it again when the countdown ends.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long l = System.currentTimeMillis();
            Log.i("time",l/1000+"");
            mForgetPW_presenter.SendVCode();
        }
    };

    @Override
    public void CodeChange(final long time) {
        verification_text.setBackgroundResource(R.drawable.textviewshape2);
        verification_text.setTextColor(getResources().getColor(R.color.white));
        verification_text.setText("发送中..");
        verification_text.setOnClickListener(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                long l = System.currentTimeMillis()/1000;
                // The loop needs time in epoch seconds. It stops once 60 seconds have passed or
                // the activity is finishing.
                while(l-time<60&&!isFinishing()){
                    // The check uses the value from before the sleep and this refresh happens
                    // after it, so the last message carries 60. For example, a check at 59 leads
                    // to a message of 60, which makes the Handler reset.
                    l = System.currentTimeMillis()/1000;
                    Message msg = Message.obtain();
                    msg.arg1 = (int)(l-time);
                    // The Handler was created with the activity on the main thread, so the text
                    // updates run there rather than on this worker thread.
                    mHandler.sendMessage(msg);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Sixty or more elapsed seconds ends the countdown and restores the original look and
            // click behaviour.
            if (msg.arg1 >= 60) {
                verification_text.setText("获取验证码");
                verification_text.setBackgroundResource(R.drawable.textviewshape1);
                verification_text.setTextColor(getResources().getColor(R.color.w333333));
                verification_text.setOnClickListener(mOnClickListener);
                // Clearing the stored time stops onResume from starting a countdown again.
                Registered_model_impl.setVCodeTime(0);
            }else{
                // Shows the seconds left; for example, time 1000 and now 1045 gives arg1 45 and a
                // 15-second wait.
                verification_text.setText("等待"+(60-msg.arg1)+"秒");
            }
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        // Zero means no code is waiting on a countdown.
        if (Registered_model_impl.getVCodeTime() != 0) {
            // the stored send time is in seconds, as used by CodeChange
            if (System.currentTimeMillis() / 1000 - Registered_model_impl.getVCodeTime() >= 60) {
                // The wait ran out while the screen was hidden, so only the stored time is
                // cleared.
                Registered_model_impl.setVCodeTime(0);
            } else {
                // Restarts from the original send time, so a code sent 20 seconds ago shows 40
                // seconds left.
                CodeChange(Registered_model_impl.getVCodeTime());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.NewPassword_center:
                mForgetPW_presenter.AlterPassWrod();
                break;
        }
    }
}
