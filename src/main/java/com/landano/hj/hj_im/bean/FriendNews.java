/*
 * Holds one phone-book contact's display name and number; the reader strips spaces and dashes from
 * the number.
 */
package com.landano.hj.hj_im.bean;

/**
 * 手机通讯录中的一个联系人
 */
public class FriendNews {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
