/*
 * Screen contract supplying the son user, its password and the new password typed twice.
 */
package com.landano.hj.hj_my.view;

import com.landano.hj.view.BaseView;

public interface AlterSonPW_View extends BaseView {

	String getNewPassword01();

	String getNewPassword02();

	String getSonUser();

	String getpassword();
}
