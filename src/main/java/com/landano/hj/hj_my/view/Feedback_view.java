/*
 * Feedback screen contract: the caller reads the opinion text and passes a list of strings to the
 * screen's adapter.
 */
package com.landano.hj.hj_my.view;

import com.landano.hj.view.BaseView;

import java.util.List;

public interface Feedback_view extends BaseView{
	
	/**
	 * @return 反馈意见文本框内容
	 */
	String getOpinionsText();
	
	/**
	 * 传递适配器的数据
	 */
	void setAdapterData(List<String> adapterData);
}
