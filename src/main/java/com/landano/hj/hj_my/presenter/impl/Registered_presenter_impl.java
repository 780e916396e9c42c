/*
 * Runs a three-step sign-up flow, with each step's screen building its own instance. Step one
 * checks the phone number, step two requests and checks a verification code, and step three
 * validates the password and shop name and submits everything to the model. Phone and code travel
 * between steps through the views, not through this presenter. A server error's errmsg is used as
 * a key into ErrorStatus to get the text shown to the user.
 */
package com.landano.hj.hj_my.presenter.impl;

import android.util.Log;

import com.landano.hj.app.HJApplication;
import com.landano.hj.hj_my.model.Registered_model;
import com.landano.hj.hj_my.model.impl.Registered_model_impl;
import com.landano.hj.hj_my.presenter.Registered_presenter;
import com.landano.hj.hj_my.view.Registered1_view;
import com.landano.hj.hj_my.view.Registered2_view;
import com.landano.hj.hj_my.view.Registered3_view;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.ErrorStatus;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.Registers;

/**
 * Each constructor sets only one of the three view fields. An instance may therefore receive only
 * the methods for the step it was built with; the others would dereference a null field.
 */
public class Registered_presenter_impl implements Registered_presenter {
	private Registered1_view mRegistered_1View;
	private Registered2_view mRegistered_2View;
	private Registered3_view mRegistered_3View;
	private Registered_model mRegistered_model;

	public Registered_presenter_impl(Registered1_view mRegistered_1View) {
		this.mRegistered_1View = mRegistered_1View;
		mRegistered_model = new Registered_model_impl();
	}

	public Registered_presenter_impl(Registered2_view mRegistered_2View) {
		this.mRegistered_2View = mRegistered_2View;
		mRegistered_model = new Registered_model_impl();
	}

	public Registered_presenter_impl(Registered3_view mRegistered_3View) {
		this.mRegistered_3View = mRegistered_3View;
		mRegistered_model = new Registered_model_impl();
	}

	@Override
	public void onCreate1() {
		mRegistered_1View.ClicktoRegistered2();
	}

	@Override
	public void toRegistered2() {
		String phone = mRegistered_1View.getPhone();
		// The length is checked untrimmed, so any 11-character string, digits or not, passes.
		if (phone.length() == 11) {
			mRegistered_1View.toRegistered2();
		}else{
			mRegistered_1View.showPhoneError();
		}
	}

	@Override
	public void onCreate2() {
		mRegistered_2View.ClickgetCode();
		mRegistered_2View.ClicktoRegistered3();
	}

	@Override
	public void SendVCode(String Phone) {
		// A number that is not 11 characters long sends nothing and shows no message.
		if(Phone.length()==11){
			// CodeChange runs before the request is made, so it happens whether or not sending
			// later succeeds.
			mRegistered_2View.CodeChange();
			mRegistered_model.getVCode(Phone, new Httpstatus() {
				@Override
				public void onSuccess(BaseResult result) {
					mRegistered_2View.showMsg("发送成功!");
				}

				@Override
				public void onFailure(BaseResult result) {
					String key = result.getErrmsg();
					String errorstr = ErrorStatus.getInstance().get(key);
					mRegistered_2View.showMsg(errorstr + "!");
				}
			});
		}
	}

	@Override
	public void toRegistered3() {
		String VCode = mRegistered_2View.getVCodetext();
		// The code is trimmed only for counting: " 123456 " is accepted, but the untrimmed text is
		// passed on to step three.
		if (VCode.trim().length() == 6) {
			String Phone = mRegistered_2View.getPhone();
			mRegistered_2View.toRegistered3(VCode, Phone);
		} else {
			mRegistered_2View.showCodeError();
		}
	}

	@Override
	public void onCreate3() {
		mRegistered_3View.ClickRegistered();
	}

	@Override
	public void Register() {
		String pw = mRegistered_3View.getPW();
		String shop = mRegistered_3View.getShop();
		// Both values are measured after trimming but sent untrimmed. A password of "  abc  "
		// trims to 3 characters and is rejected.
		if (pw.trim().length() < 6 || shop.trim().length() < 1) {
			mRegistered_3View.showErrorMSG();
		} else {
			mRegistered_3View.showLoadDialog();
			String phone = mRegistered_3View.getPhone();
			String vcode = mRegistered_3View.getVCode();

			Registers register = new Registers(phone, shop, pw, vcode);
			mRegistered_model.Registered(register, new Httpstatus() {
				@Override
				public void onSuccess(BaseResult result) {
					Log.i("", "");
					mRegistered_3View.hideLoadDialog();
					mRegistered_3View.showMsgs("注册成功！！");
					// The earlier sign-up screens held by the application are closed before this
					// one finishes, so the user does not return to step one or two.
					HJApplication.finishRegisteredActivity();
					mRegistered_3View.finish_();
				}

				@Override
				public void onFailure(BaseResult result) {
					mRegistered_3View.hideLoadDialog();
					String key = result.getErrmsg();
					String errorstr = ErrorStatus.getInstance().get(key);
					mRegistered_3View.showMsgl(errorstr + "!");
				}
			});
		}
	}
}
