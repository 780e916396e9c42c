/*
 * First step of changing the bound phone. The user enters a new number and an SMS code. The
 * get-code label asks the presenter for a code and starts a countdown. A worker thread sends a
 * message to mHandler once per second, and the handler updates the label on the UI thread and
 * makes it tappable again at zero. The next button checks the lengths and forwards the phone and
 * code to BindPhone01.
 */
package com.landano.hj.hj_my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.hj_my.presenter.impl.AlterBindPhone01_presenter_impl;
import com.landano.hj.hj_my.view.AlterBindPhone01;
import com.landano.hj.ui.BaseAutoActivity;

/**
 * 修改绑定手机号
 * 
 * 
 *
 */
public class BindPhone extends BaseAutoActivity implements AlterBindPhone01,
		OnClickListener {

	private EditText bindPhone_edting, bindPhone_coding;

	private AlterBindPhone01_presenter_impl presenter_impl;

	private Button btn_next;

	private TextView tvshow_coding;

	@Override
	public void onCreate() {
		initView();
		presenter_impl = new AlterBindPhone01_presenter_impl(this);
		presenter_impl.onCreate();

	}

	/**
	 * Empty input gets one message, and 1 to 10 characters get another. Any other length returns
	 * true, so both 11 and 12 characters pass this check.
	 */
	@Override
	public boolean setEdits() {
		boolean filled = false;
		if (TextUtils.isEmpty(bindPhone_edting.getText().toString())) {
			showMsgs("手机号不能为空");
		} else if (bindPhone_edting.getText().length() < 11
				&& bindPhone_edting.getText().length() > 0) {
			showMsgs("手机号长度不足");
		} else {
			filled = true;
		}
		return filled;
	}

	@Override
	public String getNewPhone() {
		return bindPhone_edting.getText().toString();
	}

	@Override
	public String getCode() {
		return bindPhone_coding.getText().toString();
	}

	@Override
	public void setOnclick() {
		// Only the get-code label is registered with this activity, so onClick always means a code
		// request.
		tvshow_coding.setOnClickListener(this);
	}

	/**
	 * 初始化各控件
	 */
	private void initView() {
		setTitles("修改绑定手机");
		setBack();
		bindPhone_edting = (EditText) findViewById(R.id.bindPhone_edting);
		bindPhone_coding = (EditText) findViewById(R.id.bindPhone_coding);
		tvshow_coding = (TextView) findViewById(R.id.tvshow_getcode);
		btn_next = (Button) findViewById(R.id.BindPhone_next_button);
		btn_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Requires exactly 11 phone characters and exactly 6 code characters before moving
				// on.
				if (bindPhone_edting.getText().toString().length() == 11
						&& !TextUtils.isEmpty(bindPhone_edting.getText()
								.toString())) {

					if (bindPhone_coding.getText().toString().length() == 6
							&& !TextUtils.isEmpty(bindPhone_coding.getText()
									.toString())) {

						Bundle bundle = new Bundle();

						Intent intent = new Intent(BindPhone.this,
								BindPhone01.class);
						bundle.putString("phone", getNewPhone());
						bundle.putString("code", getCode());
						intent.putExtras(bundle);
						// Both fields are cleared before the next screen opens, so returning here
						// shows an empty form.
						bindPhone_edting.setText("");
						bindPhone_coding.setText("");
						startActivity(intent);
					} else {
						showMsgs(
								"验证码格式有误");
					}
				} else {
					showMsgs("手机号输入有误");
				}
			}
		});
	}

	@Override
	public int setContentViews() {
		return R.layout.bindphones;
	}

	@Override
	public void onClick(View v) {
		presenter_impl.getCodeNums();
	}

	@Override
	public void CodeChange() {
		tvshow_coding.setBackgroundResource(R.drawable.textviewshape2);
		tvshow_coding.setTextColor(getResources().getColor(R.color.white));
		tvshow_coding.setText("等待60秒");
		// Removing the listener blocks repeat requests during the countdown. The handler registers
		// it again when the count reaches 0.
		tvshow_coding.setOnClickListener(null);
		new Thread(new Runnable() {

			@Override
			public void run() {

				// The count starts at 61 and is decremented after each one-second sleep. Ticks 60
				// down to 0 are sent, the last one after about 61 seconds. The loop also ends
				// early if the activity is finishing.
				int i = 61;
				// The countdown stops once the activity is finishing, so no updates are posted
				// to a closed screen.
				while (i != 0 && !isFinishing()) {
					Message msg = Message.obtain();
					try {
						Thread.sleep(1000);
						i--;
						msg.arg1 = i;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mHandler.sendMessage(msg);

				}

			}
		}).start();
	}

	/**
	 * The handler is created during field initialisation on the main thread, so handleMessage runs
	 * where the views may be touched.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// arg1 of 0 marks the end of the countdown: the label, style and click listener are
			// restored.
			if (msg.arg1 == 0) {

				tvshow_coding.setText("获取验证码");
				tvshow_coding.setBackgroundResource(R.drawable.textviewshape1);
				tvshow_coding.setTextColor(getResources().getColor(
						R.color.w333333));
				tvshow_coding.setOnClickListener(BindPhone.this);
			} else {
				tvshow_coding.setText("等待" + msg.arg1 + "秒");
			}

		};

	};
}
