/*
 * Holds one uploaded phone-book entry after the server lookup. It pairs the contact's local name
 * and number with the registered account's id, name and head image, and whether that account is
 * followed.
 */
package com.landano.hj.hj_im.bean;

/**
 * 通讯录中已注册的用户，以及是否已关注
 */
public class Friends_attention {
    private String userId;// user_id，为null表示未注册
    private String user_name;// hj_ui_name
    private String headimg;// hj_ui_headimg
    /**
     * Filled with getBooleanValue, so a missing isfocus key reads as false.
     */
    private boolean isfocus;
    /**
     * Taken from the names map built during upload, not from the server reply.
     */
    private String phone_name;// 通讯录中的名字
    /**
     * The number as the server returns it in hj_ureg_mobile; the local name lookup uses it as the
     * key.
     */
    private String phone_num;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public boolean getisfocus() {
        return isfocus;
    }

    public void setIsfocus(boolean isfocus) {
        this.isfocus = isfocus;
    }

    public String getPhone_name() {
        return phone_name;
    }

    public void setPhone_name(String phone_name) {
        this.phone_name = phone_name;
    }

    public String getPhone_num() {
        return phone_num;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }
}
