/*
 * Backs the settings screen. toAbout forwards to the view, and Logout clears the stored session
 * and local data, then sends the user to login.
 */
package com.landano.hj.hj_my.presenter.impl;

import com.landano.hj.app.HJApplication;
import com.landano.hj.db.HJDBManage;
import com.landano.hj.hj_im.database.DaoContext;
import com.landano.hj.hj_my.presenter.Settings_presenter;
import com.landano.hj.hj_my.view.Settings_view;
import com.landano.hj.presenter.BasePresenterImpl;
import com.landano.hj.utils.file.FileUtil;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;

public class Settings_presenter_impl extends BasePresenterImpl implements Settings_presenter {

	private Settings_view mView;

	public Settings_presenter_impl(Settings_view mSettings_view) {
		this.mView = mSettings_view;
	}

	@Override
	public void onCreate() {
		
	}

	@Override
	public void toAbout() {
		mView.toAbout();
	}

	/**
	 * Each message is shown only when its database step returns true, and the later steps run
	 * either way. The in-memory user and key are cleared before navigating, so the login screen
	 * starts with no user set.
	 */
	@Override
	public void Logout() {
		if(HJDBManage.getI().LogInupDate_("null", "null")){
			mView.showMsgs("删除登录信息成功!");
		}
		if(HJDBManage.getI().deleteCache()){
			mView.showMsgs("删除缓存成功!");
		}
		// The chat client is disconnected and logged out only when a conversation list instance
		// exists.
		if (ConversationListFragment.getInstance() != null) {
			RongIMClient.getInstance().disconnect();
			RongIMClient.getInstance().logout();
		}
		FileUtil.DeleteCacheImage();
		DaoContext.getInstance().deleteUserInfos();
		HJApplication.setUsers(null);
		HJApplication.setUserKey(null);
		mView.toLogIn();
		mView.finish_();
	}
}
