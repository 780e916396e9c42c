package com.landano.hj.hj_my.view;

/**
 * Collection screen. Unlike most views here, it does not extend BaseView.
 */
public interface Collect_view {
	/**
	 * 展示列表
	 */
	void showList();
	/**
	 * 跳转到零售商展示点
	 */
	void toRetail();
	/**
	 * 跳转到短批发
	 */
	void toWholesale();
	/**
	 * 跳转到厂家
	 */
	void toFactory();
	/**
	 * 跳转到零售商展示点商品
	 */
	void toGoods();
}
