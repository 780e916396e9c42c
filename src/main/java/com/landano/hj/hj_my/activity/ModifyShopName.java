/*
 * Renames the user's shop. The stored name is shown as a hint, and the title bar's "保存" text asks
 * the presenter to save only when the field is not empty. The presenter reads the new name through
 * ShopName and ends the screen through setActivityResult, which returns the name in the "name"
 * extra and finishes. The back arrow uses the same exit but returns the stored name, so the caller
 * gets a name on both paths.
 */
package com.landano.hj.hj_my.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.app.HJApplication;
import com.landano.hj.hj_my.presenter.impl.ModifyShopName_presenter_iml;
import com.landano.hj.hj_my.view.ModifyShopName_View;
import com.landano.hj.ui.BaseAutoActivity;

public class ModifyShopName extends BaseAutoActivity implements ModifyShopName_View {
	private TextView center_datas;
	private ImageView back;
	private EditText edt_reName;// 小店名称
	private ModifyShopName_presenter_iml presenter;
	private ImageView clear_text;// 清除按钮

	@Override
	public void onCreate() {
		init();
		setDatas();
		setClick();
		presenter = new ModifyShopName_presenter_iml(this);
		presenter.onCreate();
	}

	/**
	 * 以当前小店名称作为输入框提示.
	 */
	private void setDatas(){
		// The current name is set as a hint and not as text, so the field starts empty and saving
		// needs the user to type something first.
		String userShopNames = HJApplication.getUsers().getHj_ui_name();
		edt_reName.setHint(userShopNames);
	}
	
	/**
	 * 绑定保存、返回、输入变化和清除的事件.
	 */
	private void setClick() {
		center_datas.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {		
				String shopName = edt_reName.getText().toString();
				// The check runs on the untrimmed text, so a name made only of spaces passes.
				// TextUtils.isEmpty is true for null or for length 0.
				if(!TextUtils.isEmpty(shopName))
				   presenter.Center();
				else
				   
			       showMsgs("新名称不能为空");
			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Returns the name already stored on the user, not the edited text, so leaving by
				// back never sends an unsaved edit.
				setActivityResult(HJApplication.getUsers().getHj_ui_name());
			}
		});

		edt_reName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// s is the whole current text. The clear icon is shown and clickable only while
				// the text is not empty. The hint is wiped on the first typed character, so
				// emptying the field later leaves it with no hint.
				if (s.length() > 0) {
					clear_text.setVisibility(View.VISIBLE);
					clear_text.setClickable(true);
					edt_reName.setHint("");
				} else {
					clear_text.setClickable(false);
					clear_text.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		clear_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Setting empty text fires onTextChanged with length 0, and that hides the clear
				// icon again.
				edt_reName.setText("");
			}
		});
	}

	@Override
	public int setContentViews() {
		return R.layout.modifyshopname;
	}
	
	/**
	 * init:  xml绑定.
	 */
	private void init(){
		setTitles("修改名称");	
		setBack();
		// Keeps the back view returned by setBack, so that setClick can attach the listener that
		// returns the stored name.
		back = setBack();
		// The right-hand title text returned here acts as the save button.
		center_datas = setRightText("保存");
		center_datas.setTextColor(getResources().getColor(R.color.w666666));		
		edt_reName = (EditText)findViewById(R.id.ReShopName);
		clear_text = (ImageView) findViewById(R.id.edt_clearText);
	}
	
	
	
	/* (non-Javadoc)
	 * @see com.landano.hj.hj_my.view.ModifyShopName_View#ShopName()
	 */
	@Override
	public String ShopName() {
		
		return edt_reName.getText().toString();
	}

	/* (non-Javadoc)
	 * @see com.landano.hj.hj_my.view.ModifyShopName_View#setActivityResult(String)
	 */
	@Override
	public void setActivityResult(String names) {
		
		Intent intent = new Intent();
		intent.putExtra("name",names);
		// Both save and back use code 0, the value of Activity.RESULT_CANCELED. The caller can
		// tell the two apart only by the "name" extra.
		setResult(0,intent);
		finish();
	}

}
