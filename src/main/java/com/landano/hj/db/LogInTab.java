/*
 * Maps the xUtils table logintab, which keeps the saved username and password of the account. The
 * fields are read and written as plain strings through the accessors.
 */
package com.landano.hj.db;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

// 保存的登录账号（id 1 的唯一一行），密码为 MD5；两者都为 "null" 表示已退出
@Table(name = "logintab")
public class LogInTab {
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "username")
    private String username;
    @Column(name = "password")
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    /**
     * The string is stored exactly as given; no hashing happens here.
     */
    public void setPassword(String password) {
        this.password = password;
    }
}
