/*
 * Callback contract that receives a BaseResult on success or failure, plus the login-success code.
 */
package com.landano.hj.http;

public interface Httpstatus {

	public void onSuccess(BaseResult result);

	public void onFailure(BaseResult result);

	/**
	 * Same number as the "10004" key in ErrorStatus, stored as an int.
	 */
	public static final int LOGINSUCCESS = 10004;

}
