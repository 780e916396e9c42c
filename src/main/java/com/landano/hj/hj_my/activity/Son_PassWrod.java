/*
 * Edits a sub-account password. When the right-hand save text is tapped,
 * AlterSonPassword_presenter reads the two new-password fields through the getters. It also reads
 * the sub-account name and current password, which come from the extras Son_Users puts in the
 * launching intent.
 */
package com.landano.hj.hj_my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.hj_my.presenter.impl.AlterSonPassword_presenter;
import com.landano.hj.hj_my.view.AlterSonPW_View;
import com.landano.hj.ui.BaseAutoActivity;

public class Son_PassWrod extends BaseAutoActivity implements
		AlterSonPW_View, View.OnClickListener {

	private AlterSonPassword_presenter presenter;
	private EditText editText01, editText02;
	private TextView center;
	private String sonuser;
	private String password;

	@Override
	public void onCreate() {
		initView();
		presenter = new AlterSonPassword_presenter(this);
	}

	private void initView() {
		setTitles("修改密码");
		setBack();
		editText01 = (EditText) findViewById(R.id.newSonpassword01);
		editText02 = (EditText) findViewById(R.id.newSonpassword02);
		center = setRightText("保存");
		center.setOnClickListener(this);

		Intent intent = getIntent();
		// Expects extras; Son_Users always sets "sonuser" and "password" before starting this
		// screen, though their values may be null.
		Bundle bundle = intent.getExtras();
		sonuser = bundle.getString("sonuser");
		password = bundle.getString("password");
	}

	@Override
	public int setContentViews() {
		return R.layout.son_passwrod;
	}

	@Override
	public void onClick(View v) {
		// 保存密码
		presenter.setDatas();
	}

	@Override
	public String getNewPassword01() {
		return editText01.getText().toString();
	}

	@Override
	public String getNewPassword02() {
		return editText02.getText().toString();
	}

	@Override
	public String getSonUser() {
		// An empty or missing value is returned as null, so the presenter sees a single form of
		// "no value".
		return TextUtils.isEmpty(sonuser) ? null : sonuser;
	}

	@Override
	public String getpassword() {
		return TextUtils.isEmpty(password) ? null : password;
	}
}
