/*
 * Holds one saved shipping address: its id, recipient name, phone, address text and whether it is
 * the default one. The default flag is a primitive, so it is never null and reads false until set.
 */
package com.landano.hj.bean;

// 收货地址
public class Address_Bean {
	private String useraddress_id;
	private String name;
	private String tell;
	private String address;
	private boolean moren;

	public String getUseraddress_id() {
		return useraddress_id;
	}

	public void setUseraddress_id(String useraddress_id) {
		this.useraddress_id = useraddress_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTell() {
		return tell;
	}

	public void setTell(String tell) {
		this.tell = tell;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	// 是否默认地址
	public boolean getMoren() {
		return moren;
	}

	// 也接收 fastjson 的 Boolean（键缺失时为 null）
	public void setMoren(Boolean moren) {
		// Only Boolean.TRUE sets the flag; both false and null leave it false.
		this.moren = Boolean.TRUE.equals(moren);
	}

	public void setUser_id(int user_id) {
	}
}
