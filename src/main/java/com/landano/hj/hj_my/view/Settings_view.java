/*
 * Settings screen contract offering navigation to the about and log-in screens.
 */
package com.landano.hj.hj_my.view;

import com.landano.hj.view.BaseView;

public interface Settings_view extends BaseView{

	void toAbout();
	void toLogIn();
}
