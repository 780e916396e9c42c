/*
 * Shows the current user's sub-account. The presenter fetches it and calls setSonUserNums, which
 * stores the account and password and displays the account masked. Tapping the password row opens
 * Son_PassWrod with both stored values.
 */
package com.landano.hj.hj_my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.hj_my.presenter.impl.SonUser_Presenter_impl;
import com.landano.hj.hj_my.view.SonUser_View;
import com.landano.hj.ui.BaseAutoActivity;

public class Son_Users extends BaseAutoActivity implements SonUser_View {

	private TextView tvshow_sonNums;
	private LinearLayout son_passwrod;
	private String sonuser;
	private String sonpassword;

	@Override
	public void onCreate() {
		initView();
		setClick();
		SonUser_Presenter_impl presenter = new SonUser_Presenter_impl(this);
		presenter.getSonDatas();
	}

	private void setClick() {
		son_passwrod.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before setSonUserNums has run, both fields are still null and are passed on as
				// such.
				Bundle bundle = new Bundle();
				Intent intent = new Intent(Son_Users.this, Son_PassWrod.class);
				bundle.putString("sonuser", sonuser);
				bundle.putString("password", sonpassword);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

	}

	private void initView() {
		setTitles("子账号管理");
		setBack();
		son_passwrod = (LinearLayout) findViewById(R.id.son_passwrod);
		tvshow_sonNums = (TextView) findViewById(R.id.tvshowSonnum);
	}

	@Override
	public int setContentViews() {
		return R.layout.son_users;
	}

	@Override
	public void setSonUserNums(String sonNum, String sonpassword) {
		this.sonuser = sonNum;
		this.sonpassword = sonpassword;
		// Indexes 3 to 6 are replaced by four asterisks, so the account needs at least 7
		// characters; for example 12345678901 shows as 123****8901.
		tvshow_sonNums.setText(sonuser.substring(0, 3) + "****"+ sonuser.substring(7, sonNum.length()));
	}
}
