/*
 * Lets the user turn price protection on or off and shows its fee. It returns result code 1 when
 * the box ends checked and 2 when it ends unchecked; if the box never changes, the caller gets the
 * default cancelled result.
 */
package com.landano.hj.hj_goods.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.ui.BaseAutoActivity;

/**
 * 选择保险界面
 *
 */

public class ProductSafePriceActivity extends BaseAutoActivity {

	private CheckBox mCheckBox; // 选择框
	private TextView mTextPrice; // 费用

	private int mSafePrice;

	@Override
	public void onCreate() {
		init();
		setBack();
	}

	@Override
	public int setContentViews() {
		return R.layout.goods_sf_safeprice;
	}

	private void init() {
		mCheckBox = (CheckBox) findViewById(R.id.btn_check);
		mTextPrice = (TextView) findViewById(R.id.text_price);

		// Registered before setChecked so that restoring the passed-in state also sets the result
		// when that state differs from the layout's initial one.
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					setResult(1);
				} else {
					setResult(2);
				}
			}
		});

		boolean isChecked = getIntent().getBooleanExtra("isChecked", false);
		mSafePrice = getIntent().getIntExtra("safePrice", 0);

		mCheckBox.setChecked(isChecked);
		mTextPrice.setText("金额：" + mSafePrice + "元");
	}
}
