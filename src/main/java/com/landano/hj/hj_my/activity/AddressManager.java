/*
 * Shows a saved address passed in through intent extras, and offers edit, delete and set-default
 * actions. onCreate binds the views, then creates User_Address_Presenter and calls onCreate01. The
 * title-bar button toggles the mode: its first tap enters edit mode through the presenter, and
 * later taps send the input to be checked. The loaded Address_Bean is kept in a field and exposed
 * through getBean, while the buttons route to presenter calls.
 */
package com.landano.hj.hj_my.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.bean.Address_Bean;
import com.landano.hj.hj_my.presenter.impl.User_Address_Presenter;
import com.landano.hj.hj_my.view.AddressManager_View;
import com.landano.hj.ui.BaseAutoActivity;

/**
 * 地址管理
 * 
 *
 */
public class AddressManager extends BaseAutoActivity implements
		AddressManager_View, OnClickListener {

	private TextView rightText;
	private EditText edt_userNames, edt_userTell, edt_userAddress;
	private Button detele, center;
	private User_Address_Presenter presenter;
	private Address_Bean bean;
	/**
	 * Counts taps on the title-bar button and is read only through getNums.
	 */
	private int nums = 0;
	private final int ALTER = 0;
	private static final int RESULT = 0x0;

	@Override
	public void onCreate() {
		initView();
		presenter = new User_Address_Presenter(this);
		presenter.onCreate01();
	}

	/**
	 * 初始化各控件
	 */
	private void initView() {
		rightText = setRightText("修改");
		setBack();
		edt_userNames = (EditText) findViewById(R.id.edt_name);
		edt_userTell = (EditText) findViewById(R.id.edt_tell);
		edt_userAddress = (EditText) findViewById(R.id.edt_address);
		detele = (Button) findViewById(R.id.address_delete);
		center = (Button) findViewById(R.id.BindPhone_Center);
	}

	@Override
	public int setContentViews() {
		return R.layout.address_manager;
	}

	/**
	 * 设置点击事件
	 */
	@Override
	public void setClick() {
		rightText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// getNums post-increments, so the first tap sees 0 and calls setOf_On. The second
				// sees 1 and every later tap sees a larger number, so all of those call
				// InputJudge.
				if (getNums() == 0) {
					presenter.setOf_On();
				} else {
					presenter.InputJudge();
				}

			}
		});
		// Delete and default share this activity as their listener, and onClick tells them apart
		// by view id.
		detele.setOnClickListener(this);
		center.setOnClickListener(this);
	}

	/**
	 * 设置控件的输入内容
	 */
	@Override
	public void setDatas() {
		// The launching intent must carry extras with these keys. getExtras returns null without
		// them, and the bundle reads would then fail.
		bean = new Address_Bean();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		bean.setName(bundle.getString("userName"));
		bean.setTell(bundle.getString("userTell"));
		bean.setAddress(bundle.getString("userAddress"));
		bean.setUseraddress_id(bundle.getString("user_id"));
		bean.setMoren(bundle.getBoolean("user_default"));
		edt_userNames.setText(bean.getName());
		edt_userTell.setText(bean.getTell());
		edt_userAddress.setText(bean.getAddress());
	}

	/**
	 * 进入编辑状态
	 */
	@Override
	public void JudgeofCenter() {
		// Edit mode relabels the button "完成", matching the check path that later taps take, and
		// enables the three fields.
		rightText.setText("完成");
		edt_userNames.setTextColor(Color.GRAY);
		edt_userTell.setTextColor(Color.GRAY);
		edt_userAddress.setTextColor(Color.GRAY);
		edt_userAddress.setEnabled(true);
		edt_userNames.setEnabled(true);
		edt_userTell.setEnabled(true);
	}

	/**
	 * onclick监听事件
	 */
	@Override
	public void onClick(View v) {
		// Only the two buttons registered in setClick are expected. Any other id is ignored.
		switch (v.getId()) {
		case R.id.address_delete:
			presenter.DeteleDatas();
			break;
		case R.id.BindPhone_Center:
			presenter.Default();
			break;
		default:
			break;
		}

	}

	/**
	 * 修改按钮点击次数
	 */
	public int getNums() {
		// Calling this changes state, because the returned count is the value before the
		// increment.
		return nums++;
	}

	@Override
	public boolean InputPduan() {
		boolean b = false;
		// Same rule as adding an address: every field must be non-empty and the phone exactly 11
		// characters.
		if (!TextUtils.isEmpty(getUser_name())
				&& !TextUtils.isEmpty(getUser_Address())
				&& !TextUtils.isEmpty(getUser_Tell())
				&& getUser_Tell().length() == 11) {
			b = true;
		}
		return b;
	}

	@Override
	public String getUser_name() {
		return edt_userNames.getText().toString();
	}

	@Override
	public String getUser_Tell() {
		return edt_userTell.getText().toString();
	}

	@Override
	public String getUser_Address() {
		return edt_userAddress.getText().toString();
	}

	@Override
	public void onRefinish() {
		// Returns RESULT to the caller before finishing.
		setResult(RESULT);
		finish();
	}

	@Override
	public Address_Bean getBean() {
		return bean;
	}
}
