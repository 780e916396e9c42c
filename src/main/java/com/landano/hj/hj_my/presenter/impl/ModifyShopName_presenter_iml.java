/*
 * Renames the signed-in user's shop. Center reads the new name from the view, sends it with the
 * current user's id through the model, and reports the result back to the view. A loading dialog
 * is shown before the request and hidden in both callbacks.
 */
package com.landano.hj.hj_my.presenter.impl;

import com.landano.hj.app.HJApplication;
import com.landano.hj.bean.Users;
import com.landano.hj.hj_my.model.ModifyShopName_model;
import com.landano.hj.hj_my.model.impl.ModifyShopName_model_impl;
import com.landano.hj.hj_my.presenter.ModifyShopName_presenter_;
import com.landano.hj.hj_my.view.ModifyShopName_View;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.presenter.BasePresenterImpl;

public class ModifyShopName_presenter_iml extends BasePresenterImpl implements
		ModifyShopName_presenter_ {

	private ModifyShopName_View mView;
	private ModifyShopName_model mModel;

	public ModifyShopName_presenter_iml(ModifyShopName_View mModifyShopName_View) {
		this.mView = mModifyShopName_View;
		mModel = new ModifyShopName_model_impl();
	}

	@Override
	public void onCreate() {

	}

	@Override
	public void Center() {
		// Declared final so both callbacks use the exact text that was sent.
		final String name = mView.ShopName();
		Users u = HJApplication.getUsers();
		String id = u.getUser_id();
		mView.showLoadDialog();
		mModel.Modify(name, id, new Httpstatus() {

			@Override
			public void onSuccess(BaseResult result) {
				mView.showMsgs("修改成功");
				mView.hideLoadDialog();
				// The in-memory user is updated only after the server accepts the change, so
				// screens reading HJApplication.getUsers() then show the new name.
				HJApplication.getUsers().setHj_ui_name(name);
				mView.setActivityResult(name);
			}

			@Override
			public void onFailure(BaseResult result) {
				// Every failure gets the same fixed message, and the result's error content is not
				// read.
				mView.showMsgs("用户未通过审核，无法修改名字");
				mView.hideLoadDialog();
			}
		});
	}
}
