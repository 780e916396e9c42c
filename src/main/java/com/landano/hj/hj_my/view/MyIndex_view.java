package com.landano.hj.hj_my.view;

/**
 * Profile home screen; it does not extend BaseView. Setters take server values as strings,
 * including attention and fans. The to* methods open other screens.
 */
public interface MyIndex_view {

	//控制中的方法
	void hideCheck();//		隐藏对勾
	
	void showCheck();//			显示对勾
	
	void hideMSG();//				隐藏小红点
	
	void showMSG();//				显示小红点
	
	//NET
	/**
	 * 从网络获取Phone值，改变TextView值
	 */
	void setPhone(String phone);
	
	/**
	 * 从网络获取ShopName值，改变TextView值
	 */
	void setShopName(String shopName);
	
	/**
	 * 从网络获取Attention值，改变TextView值
	 */
	void setAttention(String attention);
	
	/**
	 * 从网络获取Fans值，改变TextView值
	 */
	void setFans(String fans);
	
	void setCheck(String check);
	
	void setUserImage(String UserImage);
	
	//业务中的方法
	/**
	 * 打开UserInfo页面
	 */
	void toUserInfo();
	
	/**
	 * 打开Feedback页面
	 */
	void toFeedback();
	
	/**
	 * 打开Settings页面
	 */
	void toSettings();

	/**
	 * 打开LogIn页面
	 */
	void toLogIn();
	
	/**
	 * 打开Collect页面
	 */
	void toCollect();
	
	/**
	 * 打开ShopManage页面
	 */
	void toShopManage();
	
	/**
	 * 打开Problem页面
	 */
	void toProblem();
	
	/**
	 * 打开MyWallet页面
	 */
	void toMyWallet();
}
