/*
 * Holds one followed user for the contact list: the RongIM user id, the display name and the head
 * image URL.
 */
package com.landano.hj.hj_im.bean;

/**
 * 关注的用户（联系人列表的一行）
 */
public class Friend {
    /**
     * GroupListFragment passes this id as the private chat target.
     */
    private String userId;// user_id
    private String name;// hj_ui_name
    private String headimg;// hj_ui_headimg

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }
}
