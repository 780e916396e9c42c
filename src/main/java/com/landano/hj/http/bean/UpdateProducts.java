/*
 * Describes a product update as bean fields. Every numeric field starts at -5 and the string and
 * arrays start at null, so a -5 or null that a reader finds marks a field the caller never set.
 * Compared with productAdds, it has hj_p_pricelevel but lacks src_id, hj_p_distribution and
 * hj_p_belongto, and it has no validation method.
 */
package com.landano.hj.http.bean;

import com.alibaba.fastjson.JSONArray;

public class UpdateProducts {
    private int kind_id = -5;

    private int color_id = -5;
    private int district_id = -5;
    private int productcategory_id = -5;
    private int shape_id = -5;
    /**
     * The float fields take the int literal -5 through widening, so they hold -5.0f, which is the
     * value a reader must compare against.
     */
    private float hj_p_price = -5;
    private int hj_p_number = -5;
    private float hj_p_diam = -5;
    private String hj_p_desc;
    /**
     * It is declared apart from the other numeric fields but shares the same -5 default.
     */
    private int hj_p_pricelevel = -5;

    /**
     * These are fastjson JSONArray values and are null until set. The getters hand back the same
     * array object, so edits made through them change this bean.
     */
    private JSONArray size_id;
    private JSONArray hj_p_img;


    public JSONArray getHj_p_img() {
        return hj_p_img;
    }

    public void setHj_p_img(JSONArray hj_p_img) {
        this.hj_p_img = hj_p_img;
    }

    public int getKind_id() {
        return kind_id;
    }

    public void setKind_id(int mKind_id) {
        kind_id = mKind_id;
    }

    public int getColor_id() {
        return color_id;
    }

    public void setColor_id(int mColor_id) {
        this.color_id = mColor_id;
    }

    public int getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(int mDistrict_id) {
        this.district_id = mDistrict_id;
    }

    public int getProductcategory_id() {
        return productcategory_id;
    }

    public void setProductcategory_id(int mProductcategory_id) {
        productcategory_id = mProductcategory_id;
    }

    public int getShape_id() {
        return shape_id;
    }

    public void setShape_id(int mShape_id) {
        shape_id = mShape_id;
    }

    public JSONArray getSize_id() {
        return size_id;
    }

    public void setSize_id(JSONArray mSize_id) {
        size_id = mSize_id;
    }

    public float getHj_p_price() {
        return hj_p_price;
    }

    public void setHj_p_price(float mHj_p_price) {
        this.hj_p_price = mHj_p_price;
    }

    public int getHj_p_number() {
        return hj_p_number;
    }

    public void setHj_p_number(int mHj_p_number) {
        this.hj_p_number = mHj_p_number;
    }

    public String getHj_p_desc() {
        return hj_p_desc;
    }

    public void setHj_p_desc(String mHj_p_desc) {
        this.hj_p_desc = mHj_p_desc;
    }

    public float getHj_p_diam() {
        return hj_p_diam;
    }

    public void setHj_p_diam(float mHj_p_diam) {
        this.hj_p_diam = mHj_p_diam;
    }

    public int getHj_p_pricelevel() {
        return hj_p_pricelevel;
    }

    public void setHj_p_pricelevel(int mHj_p_pricelevel) {
        this.hj_p_pricelevel = mHj_p_pricelevel;
    }
}
