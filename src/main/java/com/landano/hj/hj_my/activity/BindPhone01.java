/*
 * Second step of changing the bound phone. It receives the new phone and code from BindPhone,
 * takes the currently bound number from HJApplication's user, and asks the user to type the old
 * number. onCreate wires the confirm button, creates the presenter and calls OnTwoDatas. A tap
 * calls Oncenter, and the presenter reads the values through the getters.
 */
package com.landano.hj.hj_my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.app.HJApplication;
import com.landano.hj.hj_my.presenter.impl.AlterBindPhone01_presenter_impl;
import com.landano.hj.hj_my.view.AlterBindPhone02;
import com.landano.hj.ui.BaseAutoActivity;

/**
 * 绑定手机号2
 * 
 * 
 *
 */
public class BindPhone01 extends BaseAutoActivity implements AlterBindPhone02 {
	private Button btn_center;
	private TextView tvshowHint;
	private EditText edt_input;
	private AlterBindPhone01_presenter_impl presenter_impl;
	private String phone, code;
	private String oldPhone;

	@Override
	public void onCreate() {
		initView();
		// The click handler dereferences presenter_impl only when tapped, and by then onCreate has
		// assigned it.
		setClick();
		presenter_impl = new AlterBindPhone01_presenter_impl(this);
		presenter_impl.OnTwoDatas();
	}

	/**
	 * 设置点击事件
	 */
	private void setClick() {
		btn_center.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				presenter_impl.Oncenter();
			}
		});
	}

	/**
	 * 初始化各控件
	 */
	private void initView() {
		setTitles("修改绑定手机");
		setBack();
		btn_center = (Button) findViewById(R.id.BindPhone_Center);
		tvshowHint = (TextView) findViewById(R.id.hintText);
		edt_input = (EditText) findViewById(R.id.edt_input);
	}

	@Override
	public int setContentViews() {
		return R.layout.bindphones01;
	}

	/**
	 * 获取上一个页面传递过来的数据
	 */
	@Override
	public void getDatas() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// These keys match the ones BindPhone puts into the bundle.
		phone = bundle.getString("phone");
		code = bundle.getString("code");
		// The old number is read once, when getDatas runs, and returned later by Getoldphone.
		oldPhone = HJApplication.getUsers().getHj_ureg_mobile();
		tvshowHint.setText("请输入旧手机号进行验证");
	}

	@Override
	public String getInputPhone() {
		String inputText = edt_input.getText().toString();
		// Anything other than exactly 11 characters comes back as null. For example, a 10-digit
		// entry gives null, not a short string.
		if (inputText.length() != 11) {
			inputText = null;
		}
		return inputText;
	}

	@Override
	public void setInputEditText() {
		edt_input.setText("");
	}

	@Override
	public String Getoldphone() {
		return oldPhone;
	}

	@Override
	public String Getnewphone() {
		return phone;
	}

	@Override
	public String Getcode() {
		return code;
	}

}
