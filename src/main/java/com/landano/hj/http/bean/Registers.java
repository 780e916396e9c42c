/*
 * Registration request bean; fastjson sends its four getter values as the model. The shop name is
 * stored as hj_ureg_nick, and the password is hashed once in the constructor, so a plain password
 * must be passed.
 */
package com.landano.hj.http.bean;

import org.xutils.common.util.MD5;

/**
 * 注册参数。密码在这里做一次 MD5，与登录一致。
 */
public class Registers {

    private String hj_ureg_mobile;
    private String hj_ureg_nick;
    private String hj_ureg_password;
    private String vcode;

    public Registers(String mobile, String shopName, String password, String vcode) {
        this.hj_ureg_mobile = mobile;
        this.hj_ureg_nick = shopName;
        this.hj_ureg_password = MD5.md5(password);
        this.vcode = vcode;
    }

    public String getHj_ureg_mobile() {
        return hj_ureg_mobile;
    }

    public String getHj_ureg_nick() {
        return hj_ureg_nick;
    }

    public String getHj_ureg_password() {
        return hj_ureg_password;
    }

    public String getVcode() {
        return vcode;
    }
}
