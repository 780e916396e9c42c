/*
 * Shows a form for a new address (name, phone, address) with a "完成" button in the title bar.
 * onCreate binds the views first, then creates Add_AddressPresenter and calls its onClick. The
 * activity implements Add_Address_View, so the presenter works through these methods to check the
 * input, read the fields and close the screen.
 */
package com.landano.hj.hj_my.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.hj_my.presenter.impl.Add_AddressPresenter;
import com.landano.hj.hj_my.view.Add_Address_View;
import com.landano.hj.ui.BaseAutoActivity;

/**
 * 添加新地址
 * 
 */
public class Add_Address extends BaseAutoActivity implements
		Add_Address_View {
	private TextView center;
	private EditText name, phone, address;
	private Add_AddressPresenter presenter;
	private static final int RESULT = 0x0;
	private boolean inputValid;

	@Override
	public void onCreate() {
		// Views must be bound before the presenter is built and started, because the interface
		// methods it may call read these fields.
		initView();
		presenter = new Add_AddressPresenter(this);
		presenter.onClick();

	}

	/**
	 * 初始化各项控件
	 */
	private void initView() {
		this.setTitles("地址管理");
		setBack();
		center = setRightText("完成");
		name = (EditText) findViewById(R.id.add_name);
		phone = (EditText) findViewById(R.id.add_phone);
		address = (EditText) findViewById(R.id.add_address);
	}

	@Override
	public int setContentViews() {
		return R.layout.add_address;
	}

	/**
	 * 点击事件
	 */
	@Override
	public void setCenter() {
		center.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the title-bar button sends the flow back to the presenter instead of
				// checking input here.
				presenter.PDEditText();
			}
		});
	}

	/**
	 * 输入框非空及手机号长度判定
	 */
	@Override
	public boolean PDEditText() {
		// Resetting first means a failed check never keeps a true result from an earlier call.
		inputValid = false;
		// All three fields must be non-empty and the phone exactly 11 characters, so a
		// 10-character phone returns false.
		if (!TextUtils.isEmpty(name.getText())
				&& !TextUtils.isEmpty(phone.getText())
				&& !TextUtils.isEmpty(address.getText())
				&& phone.getText().length() == 11) {
			inputValid = true;
		}
		return inputValid;
	}

	@Override
	public String getName() {
		return name.getText().toString();
	}

	@Override
	public String getTell() {
		return phone.getText().toString();
	}

	@Override
	public String getAddress() {
		return address.getText().toString();
	}

	/**
	 * 设置编辑框获取键盘
	 */
	@Override
	public void setEdtbotton() {
		((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
	}

	@Override
	public void Refinish() {
		// Hands RESULT back to the launching activity, then closes this screen.
		setResult(RESULT);
		finish();
	}
}
