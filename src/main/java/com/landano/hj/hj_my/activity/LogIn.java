/*
 * Runs the phone-and-password login screen, where the view only binds widgets and passes taps on
 * to LogIn_presenter_impl. The presenter calls back into this class to read the trimmed phone and
 * password, to set the activity result and to open the forgot-password, registration or index
 * screens. The views must be bound in init before the presenter is built, because every click
 * handler reads the shared mPresenter field.
 */
package com.landano.hj.hj_my.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.hj_index.IndexActivity;
import com.landano.hj.hj_my.presenter.impl.LogIn_presenter_impl;
import com.landano.hj.hj_my.view.LogIn_view;
import com.landano.hj.ui.BaseAutoActivity;

public class LogIn extends BaseAutoActivity implements LogIn_view,View.OnClickListener {
	private Button login_button,registered_button;
	
	private TextView forgetpw_text;
	
	private EditText phone_edittext,pw_edittext;
	
	/**
	 * Assigned in onCreate after init, so it is null until onCreate has run; all three click paths
	 * go through it.
	 */
	private LogIn_presenter_impl mPresenter;

		
	@Override
	public void onCreate() {
		// Binding the views first means that any callback the presenter makes while starting finds
		// them already set.
		init();
		mPresenter = new LogIn_presenter_impl(this);
		mPresenter.onCreate();
	}

	@Override
	public int setContentViews() {
		return R.layout.log_in;
	}
		
	/**
	 * init:  xml绑定.
	 */
	private void init(){
		setBack();
		setTitles("登录");
		
		login_button = (Button) findViewById(R.id.login_button);
		registered_button = (Button) findViewById(R.id.registered_button);
		
		forgetpw_text = (TextView) findViewById(R.id.forgetpw_text);
		
		phone_edittext = (EditText) findViewById(R.id.phone_edittext);
		pw_edittext = (EditText) findViewById(R.id.pw_edittext);
		
		login_button.setOnClickListener(this);
		registered_button.setOnClickListener(this);
		// mPresenter is read when the click happens, not when the listener is added, so this works
		// even though mPresenter is assigned after init returns.
		forgetpw_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPresenter.toForgetPW();
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		
		 // Hides the soft keyboard before either button acts. Both null checks are needed because
		 // no view may have focus, or the focused view may not yet be attached to a window.
		 if(getCurrentFocus()!=null)
		   {
		    if (this.getCurrentFocus().getWindowToken() != null) {
		     // 如果当前的Activity的windowToken有效
		     //得到InputMethodManager的实例
		     InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		     //强制隐藏键盘
		     imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		    }
		   }
		 
		// The forgot-password text has its own listener, so only these two ids are handled here;
		// any other id does nothing.
		switch (v.getId())
		{
		case R.id.login_button:
			mPresenter.Login();
			break;
		case R.id.registered_button:
			mPresenter.toRegistered();
			break;
		}

	}

	/* (non-Javadoc)
	 * @see com.landano.hj.hj_my.view.LogIn_view#toForgetPW()
	 */
	@Override
	public void toForgetPW() {
		Intent intent = new Intent(this,ForgetPW.class);
		startActivity(intent);
		
	}

	/* (non-Javadoc)
	 * @see com.landano.hj.hj_my.view.LogIn_view#toRegistered()
	 */
	@Override
	public void toRegistered() {
		Intent intent = new Intent(this,Registered1.class);
		startActivity(intent);
	}

	/* (non-Javadoc)
	 * @see com.landano.hj.hj_my.view.LogIn_view#getPhone()
	 */
	@Override
	public String getPhone() {
		// Both getters trim their input, so a field holding only spaces reaches the presenter as
		// an empty string.
		return phone_edittext.getText().toString().trim();
	}

	/* (non-Javadoc)
	 * @see com.landano.hj.hj_my.view.LogIn_view#getPassword()
	 */
	@Override
	public String getPassword() {
		return pw_edittext.getText().toString().trim();
	}

	/* (non-Javadoc)
	 * @see com.landano.hj.hj_my.view.LogIn_view#setLogInResult(int)
	 */
	@Override
	public void setLogInResult(int result) {
		// Passes the presenter's int on as the result code without a data Intent; a caller that
		// started this screen for a result receives it.
		setResult(result);
	}

	/* (non-Javadoc)
	 * @see com.landano.hj.hj_my.view.LogIn_view#intentToIndexActivity()
	 */
	@Override
	public void intentToIndexActivity() {
		// Opens IndexActivity without finishing the login screen itself.
		Intent intent = new Intent(this,IndexActivity.class);
		startActivity(intent);
	}
	

}
