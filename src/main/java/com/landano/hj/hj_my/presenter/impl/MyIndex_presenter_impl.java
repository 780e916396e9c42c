/*
 * Drives a user summary screen. RefreshUserInfo fills the view or blanks it, depending on whether
 * HJApplication holds a user. Each to… method opens its target screen only when a user is present
 * and otherwise opens login. The user is checked again on every call rather than stored, so
 * signing out elsewhere takes effect on the next tap.
 */
package com.landano.hj.hj_my.presenter.impl;

import com.landano.hj.app.HJApplication;
import com.landano.hj.hj_my.model.MyIndex_model;
import com.landano.hj.hj_my.model.impl.MyIndex_model_impl;
import com.landano.hj.hj_my.presenter.MyIndex_presenter;
import com.landano.hj.hj_my.view.MyIndex_view;
import com.landano.hj.presenter.BasePresenterImpl;

public class MyIndex_presenter_impl extends BasePresenterImpl implements
		MyIndex_presenter {
	private MyIndex_view mView;
	private MyIndex_model mModel;

	public MyIndex_presenter_impl(MyIndex_view mMyIndex_view) {
		this.mView = mMyIndex_view;
		mModel = new MyIndex_model_impl();
	}

	@Override
	public void onCreate() {

	}

	@Override
	public void RefreshUserInfo() {
		// The text fields come from the model, but the avatar is read directly from the
		// application's user object.
		if(HJApplication.getUsers()!=null){
			mView.setShopName(mModel.getShopName());
			mView.setPhone(mModel.getPhone());
			mView.setCheck(mModel.getStatus());
			mView.setAttention(mModel.getAttention());
			mView.setFans(mModel.getFans());
			mView.setUserImage(HJApplication.getUsers().getHj_ui_headimg());
			mView.hideMSG();
			mView.showCheck();
		}else{
			mView.setShopName("");
			mView.setPhone("");
			mView.setCheck("");
			mView.setAttention("");
			mView.setFans("");
			mView.setUserImage("");
			mView.showMSG();
			mView.hideCheck();
		}
	}

	@Override
	public void toShopManage() {
		// This is the same login gate as the other navigation methods. toSettings writes the test
		// the other way round but routes the same way.
		if(HJApplication.getUsers()==null){
			mView.toLogIn();
		}else{
			mView.toShopManage();
		}
	}

	@Override
	public void toCollect() {
		if(HJApplication.getUsers()==null){
			mView.toLogIn();
		}else{
			mView.toCollect();
		}
	}

	@Override
	public void toProblem() {
		if(HJApplication.getUsers()==null){
			mView.toLogIn();
		}else{
			mView.toProblem();
		}
	}

	@Override
	public void toFeedback() {
		if(HJApplication.getUsers()==null){
			mView.toLogIn();
		}else{
			mView.toFeedback();
		}
	}

	@Override
	public void toMyWallet() {
		if(HJApplication.getUsers()==null){
			mView.toLogIn();
		}else{
			mView.toMyWallet();
		}
	}

	@Override
	public void toSettings() {
		if(HJApplication.getUsers()!=null){
			mView.toSettings();
		}else{
			mView.toLogIn();
		}
	}
	@Override
	public void toUserInfo(){
		if(HJApplication.getUsers()==null){
			mView.toLogIn();
		}else{
			mView.toUserInfo();
		}
	}
}
