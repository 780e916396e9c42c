/*
 * Holds one user's registration and profile values, built from the JSON text a BaseResult carries.
 * toUser parses getValues() with fastjson and copies each key into the field of the same name
 * through its setter. The remaining methods are plain accessors.
 */
package com.landano.hj.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.http.BaseResult;

public class Users {
	/**
	 * Each field name is the JSON key that toUser reads for it.
	 */
	private String user_id;
	private int  hj_ureg_role;
	private String hj_ureg_mobile;
	private String hj_ui_name;
	private int hj_ui_focuscount;
	private String hj_ui_shopimg;
	private String hj_ui_headimg;
	private int hj_ureg_status;
	private int hj_ui_fanscount;
	/**
	 * The values text must parse as a JSON object. A missing string key leaves its field null. The
	 * four int keys must be present, because getInteger returns a null Integer for an absent key,
	 * and unboxing that into the int setter throws NullPointerException.
	 */
	public static Users toUser(BaseResult baseResult){
		JSONObject jsonobject =JSON.parseObject(baseResult.getValues());
		Users user=new Users();
		user.setUser_id(jsonobject.getString("user_id"));
		user.setHj_ureg_role(jsonobject.getInteger("hj_ureg_role"));
		user.setHj_ureg_mobile(jsonobject.getString("hj_ureg_mobile"));
		user.setHj_ui_name(jsonobject.getString("hj_ui_name"));
		user.setHj_ui_focuscount(jsonobject.getInteger("hj_ui_focuscount"));
		user.setHj_ui_shopimg(jsonobject.getString("hj_ui_shopimg"));
		user.setHj_ui_headimg(jsonobject.getString("hj_ui_headimg"));
		user.setHj_ureg_status(jsonobject.getInteger("hj_ureg_status"));
		user.setHj_ui_fanscount(jsonobject.getInteger("hj_ui_fanscount"));
		return user;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public int getHj_ureg_role() {
		return hj_ureg_role;
	}
	public void setHj_ureg_role(int hj_ureg_role) {
		this.hj_ureg_role = hj_ureg_role;
	}
	public String getHj_ureg_mobile() {
		return hj_ureg_mobile;
	}
	public void setHj_ureg_mobile(String hj_ureg_mobile) {
		this.hj_ureg_mobile = hj_ureg_mobile;
	}
	public String getHj_ui_name() {
		return hj_ui_name;
	}
	public void setHj_ui_name(String hj_ui_name) {
		this.hj_ui_name = hj_ui_name;
	}
	public int getHj_ui_focuscount() {
		return hj_ui_focuscount;
	}
	public void setHj_ui_focuscount(int hj_ui_focuscount) {
		this.hj_ui_focuscount = hj_ui_focuscount;
	}
	public String getHj_ui_shopimg() {
		return hj_ui_shopimg;
	}
	public void setHj_ui_shopimg(String hj_ui_shopimg) {
		this.hj_ui_shopimg = hj_ui_shopimg;
	}
	public String getHj_ui_headimg() {
		return hj_ui_headimg;
	}
	public void setHj_ui_headimg(String hj_ui_headimg) {
		this.hj_ui_headimg = hj_ui_headimg;
	}
	public int getHj_ureg_status() {
		return hj_ureg_status;
	}
	public void setHj_ureg_status(int hj_ureg_status) {
		this.hj_ureg_status = hj_ureg_status;
	}
	public int getHj_ui_fanscount() {
		return hj_ui_fanscount;
	}
	public void setHj_ui_fanscount(int hj_ui_fanscount) {
		this.hj_ui_fanscount = hj_ui_fanscount;
	}
	
	
	
	

}
