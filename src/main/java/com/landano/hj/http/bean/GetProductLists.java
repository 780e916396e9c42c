/*
 * Holds the filters for a product-list query as plain getter and setter pairs with no logic
 * between them. Each int filter starts at -99 and changes only when its setter is called, so a
 * reader can compare against -99 to see which filters were never touched. The sort field has no
 * such default and stays null until it is set.
 */
package com.landano.hj.http.bean;

public class GetProductLists {
    /**
     * The default is -99 rather than 0, so a filter the caller sets to 0 still reads differently
     * from one that was left untouched.
     */
    private int role = -99;
    private int category = -99;
    private int shape = -99;
    private int district = -99;
    private int kind = -99;
    private int color = -99;
    private int which = -99;
    private int pricelevel = -99;
    private int srcid = -99;
    private int hj_p_distribution = -99;
    /**
     * This is the only field that is not an int, and it has no sentinel default.
     */
    private String sort;

    public int getHj_p_distribution() {
        return hj_p_distribution;
    }

    public void setHj_p_distribution(int hj_p_distribution) {
        this.hj_p_distribution = hj_p_distribution;
    }

    public int getSrcid() {
        return srcid;
    }

    public void setSrcid(int srcid) {
        this.srcid = srcid;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public int getDistrict() {
        return district;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getWhich() {
        return which;
    }

    public void setWhich(int which) {
        this.which = which;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getPricelevel() {
        return pricelevel;
    }

    public void setPricelevel(int pricelevel) {
        this.pricelevel = pricelevel;
    }
}
