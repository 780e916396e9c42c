/*
 * Maps the xUtils table userinfos, one row per chat user, with the portrait URI stored as a
 * string.
 */
package com.landano.hj.hj_im.database;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 本地缓存的聊天用户信息
 */
@Table(name = "userinfos")
public class UserInfos {
    /**
     * The caller supplies the key (autoGen is false), so rows are keyed by the RongIM user id and
     * saveOrUpdate replaces rows by that id.
     */
    @Column(name = "userid", isId = true, autoGen = false)
    private String userid;
    @Column(name = "name")
    private String name;
    @Column(name = "portrait")
    private String portrait;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
