/*
 * Abstract base for callbacks that carry an int status given at construction.
 */
package com.landano.hj.http;

public abstract class HttpstatusImpl implements Httpstatus {
	/**
	 * Left at 0 by the no-argument constructor.
	 */
	public int status;

	public HttpstatusImpl() {
	}

	public HttpstatusImpl(int status) {
		this.status = status;
	}
}
