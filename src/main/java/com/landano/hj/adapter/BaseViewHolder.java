package com.landano.hj.adapter;

/**
 * Adapter ViewHolder
 * 
 */

public class BaseViewHolder {
	/**
	 * 子类adapter使用需继承它
	 */
}
