/*
 * Collects the fields for adding a product, with -5 as the default of each numeric field and null
 * for the strings and arrays. A caller fills it through setters and then calls isMust to see
 * whether the fields it treats as required have moved off those defaults. Fields that isMust does
 * not read can keep their defaults without affecting the result.
 */
package com.landano.hj.http.bean;

import com.alibaba.fastjson.JSONArray;

public class productAdds {
    private int src_id = -5;
    private int hj_p_distribution = -5;
    private int district_id = -5;
    private int kind_id = -5;
    private int color_id = -5;
    private int productcategory_id = -5;
    private int shape_id = -5;
    /**
     * The default is written as -5.0f so that the exact float comparison in isMust matches it. A
     * price the caller really sets to -5 would also read as unset.
     */
    private float hj_p_price = -5.0f;
    private int hj_p_number = -5;
    private float hj_p_diam = -5;
    private String hj_p_belongto;
    private String hj_p_desc;
    private JSONArray size_id;
    private JSONArray hj_p_img;

    public int getSrc_id() {
        return src_id;
    }

    public void setSrc_id(int src_id) {
        this.src_id = src_id;
    }

    public int getHj_p_distribution() {
        return hj_p_distribution;
    }

    public void setHj_p_distribution(int hj_p_distribution) {
        this.hj_p_distribution = hj_p_distribution;
    }

    // -5 marks a required field that has not been set yet
    public boolean isMust(){
        // The null checks come first so that && stops before trim() is called on a null string.
        // Strings count as empty after trimming, so a description of three spaces fails. Numbers
        // fail only at exactly -5. For example, belongto "A", desc "x", district 3, category 1,
        // shape 2, price 10.0 and number 0 returns true, because 0 is not -5. This method never
        // reads kind_id, color_id, src_id, hj_p_distribution, hj_p_diam, size_id or hj_p_img.
        return hj_p_belongto != null && hj_p_desc != null &&
                !hj_p_belongto.trim().equals("") &&
                !hj_p_desc.trim().equals("") &&
                district_id != -5 &&
                productcategory_id != -5 &&
                shape_id != -5 &&
                hj_p_price != -5.0f &&
                hj_p_number != -5;
    }

    public JSONArray getHj_p_img() {
        return hj_p_img;
    }
    public void setHj_p_img(JSONArray hj_p_img) {
        this.hj_p_img = hj_p_img;
    }

    public String getHj_p_belongto() {
        return hj_p_belongto;
    }

    public void setHj_p_belongto(String hj_p_belongto) {
        this.hj_p_belongto = hj_p_belongto;
    }

    public int getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(int district_id) {
        this.district_id = district_id;
    }


    public int getKind_id() {
        return kind_id;
    }

    public void setKind_id(int kind_id) {
        this.kind_id = kind_id;
    }

    public int getColor_id() {
        return color_id;
    }

    public void setColor_id(int color_id) {
        this.color_id = color_id;
    }

    public int getProductcategory_id() {
        return productcategory_id;
    }

    public void setProductcategory_id(int productcategory_id) {
        this.productcategory_id = productcategory_id;
    }

    public int getShape_id() {
        return shape_id;
    }

    public void setShape_id(int shape_id) {
        this.shape_id = shape_id;
    }

    public JSONArray getSize_id() {
        return size_id;
    }

    public void setSize_id(JSONArray size_id) {
        this.size_id = size_id;
    }

    public float getHj_p_price() {
        return hj_p_price;
    }

    public void setHj_p_price(float hj_p_price) {
        this.hj_p_price = hj_p_price;
    }

    public int getHj_p_number() {
        return hj_p_number;
    }

    public void setHj_p_number(int hj_p_number) {
        this.hj_p_number = hj_p_number;
    }

    public String getHj_p_desc() {
        return hj_p_desc;
    }

    public void setHj_p_desc(String hj_p_desc) {
        this.hj_p_desc = hj_p_desc;
    }

    public float getHj_p_diam() {
        return hj_p_diam;
    }

    public void setHj_p_diam(float hj_p_diam) {
        this.hj_p_diam = hj_p_diam;
    }

}
