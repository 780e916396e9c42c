/*
 * Change-password screen with the old password, the new password entered twice, and a confirm
 * button. onCreate binds the views, creates AlterPassword_presenter_impl, starts it, and only then
 * wires the button. A tap calls AlterPasswords, and the presenter reads the three values through
 * the getters below.
 */
package com.landano.hj.hj_my.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.landano.hj.R;
import com.landano.hj.hj_my.presenter.impl.AlterPassword_presenter_impl;
import com.landano.hj.hj_my.view.AlterPassWordView;
import com.landano.hj.ui.BaseAutoActivity;

import org.xutils.common.util.MD5;

/**
 * 修改密码页面
 * 
 * 
 *
 */
public class Alter_Passwrod extends BaseAutoActivity implements
		AlterPassWordView {

	private EditText oldPassword, newPassword01, newPassword02;
	private AlterPassword_presenter_impl alterPass;
	private Button center;

	@Override
	public void onCreate() {
		initView();
		alterPass = new AlterPassword_presenter_impl(this);
		alterPass.onCreate();
		// The listener calls alterPass, so it is set after the presenter exists.
		setClick();
	}

	/**
	 * 设置点击事件
	 */
	private void setClick() {
		center.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alterPass.AlterPasswords();
			}
		});
	}

	/**
	 * 初始化各控件视图
	 */
	private void initView() {
		setTitles("修改密码");
		setBack();
		oldPassword = (EditText) findViewById(R.id.oldpassword);
		newPassword01 = (EditText) findViewById(R.id.newpassword01);
		newPassword02 = (EditText) findViewById(R.id.newpassword02);
		center = (Button) findViewById(R.id.BindPhone_Center_Passwrod);
	}

	/**
	 * 设置视图
	 */
	@Override
	public int setContentViews() {
		return R.layout.alter_passwrod;
	}

	@Override
	public String GetoldPassWord() {
		// The old password is returned as its xUtils MD5 hash without trimming. The two new
		// passwords below are returned trimmed and as plain text.
		return MD5.md5(oldPassword.getText().toString());
	}

	@Override
	public String Getnewpassword01() {
		return newPassword01.getText().toString().trim();
	}

	@Override
	public String Getnewpassword02() {
		return newPassword02.getText().toString().trim();
	}

}
