/*
 * Login request bean whose getters feed fastjson. The constructor hashes the password with MD5
 * exactly once, so pass the plain password, in the second-to-first argument order shown.
 */
package com.landano.hj.http.bean;

import org.xutils.common.util.MD5;

/**
 * 登录参数。注意构造参数顺序：密码在前。密码在这里做一次 MD5。
 */
public class LoginShares {

    private String hj_ureg_mobile;
    private String hj_ureg_password;

    public LoginShares(String password, String mobile) {
        this.hj_ureg_password = MD5.md5(password);
        this.hj_ureg_mobile = mobile;
    }

    public String getHj_ureg_mobile() {
        return hj_ureg_mobile;
    }

    public String getHj_ureg_password() {
        return hj_ureg_password;
    }
}
